/*
 * Screen that holds the karaoke shows fragment in its container.
 */
package tv.dalvitor.cammentsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Karaoke shows screen: hosts EurovisionShowsFragment.
 */
public class EurovisionShowsActivity extends AppCompatActivity {

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EurovisionShowsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmmsdk_eurovision_shows_activity);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cmmsdk_fl_container, EurovisionShowsFragment.newInstance())
                    .commit();
        }
    }
}
