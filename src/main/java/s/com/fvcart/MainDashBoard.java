/*
 * Each tab tap builds a new fragment and replaces whatever the container shows, so no fragment
 * instance is kept across tabs. The home fragment is added only on a fresh start; after recreation
 * the fragment manager restores the last one shown.
 */
package s.com.fvcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import s.com.fvcart.ui.Cart;

/**
 * The launcher. R.id.nav_host_fragment holds the home screen, the wishlist or the cart, chosen in
 * the bottom navigation; the menu opens the orders and the profile.
 */
public class MainDashBoard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dash_board);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_wishlist) {
                    showFragment(new WishList());
                } else if (item.getItemId() == R.id.navigation_cart) {
                    showFragment(new Cart());
                } else {
                    // Any item other than wishlist and cart, the home item included, falls back to
                    // DashBoard.
                    showFragment(new DashBoard());
                }
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        // On recreation the restored fragment is already in place; adding DashBoard again would
        // replace it with the home screen.
        if (savedInstanceState == null) {
            showFragment(new DashBoard());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes the fragment already in the container before adding the new one; with no
        // back stack entry, Back leaves the activity instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_orders) {
            startActivity(new Intent(this, MyOrders.class));
            return true;
        } else if (item.getItemId() == R.id.action_profile) {
            startActivity(new Intent(this, EditProfile.class));
            return true;
        }
        // Items not handled above go to the default handling of the superclass.
        return super.onOptionsItemSelected(item);
    }
}
