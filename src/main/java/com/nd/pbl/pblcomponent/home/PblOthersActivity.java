package com.nd.pbl.pblcomponent.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Another user.s life page (extra uid): the title bar and the profile header card.
 */
public class PblOthersActivity extends AppCompatActivity {

    private TitleView titleView;

    public PblOthersActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starapp_life_activity_home);
        titleView = (TitleView) findViewById(R.id.starapp_life_title_view);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.starapp_life_head_container, new LifeHomeHeadFragment()).commit();
        }
    }

    public TitleView getTitleView() {
        return titleView;
    }
}
