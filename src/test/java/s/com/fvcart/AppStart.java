/*
 * Builds MainDashBoard under Robolectric and waits until the best-seller list has rows and the
 * society names have arrived from the backend. It then prints the society list and the visible
 * view tree.
 */
package s.com.fvcart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command, outside the test run: opens the launcher against the backend
 * stand-in, lets the home screen load and prints what it shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainDashBoard activity = Robolectric.buildActivity(MainDashBoard.class).setup().get();
        final RecyclerView bestSellers = activity.findViewById(R.id.recyclerView_mostSelling);
        // Both conditions depend on network answers handled on the main looper, which waitFor
        // keeps running; waiting on only one could print a half-filled screen.
        waitFor(() -> bestSellers.getChildCount() > 0 && DashBoard.societynamelist.size() > 0);
        System.out.println("Societies in the picker: " + DashBoard.societynamelist);
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Walks the tree depth-first, printing one line per visible text or content description. An
     * invisible view's whole subtree is skipped, because the method returns before recursing.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty EditText prints its hint in brackets, so an empty field hinted "Search"
            // prints "[Search]"; any other empty TextView prints nothing.
            CharSequence text = textView.getText().length() > 0 || !(view instanceof EditText) ? textView.getText() : "[" + textView.getHint() + "]";
            if (text.length() > 0) {
                System.out.println(indent + text);
            }
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only a RecyclerView's children get two more spaces, so list rows stand out from
                // the layout around them.
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }
}
