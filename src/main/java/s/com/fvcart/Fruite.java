package s.com.fvcart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Fruite extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fruite);
    }
}
