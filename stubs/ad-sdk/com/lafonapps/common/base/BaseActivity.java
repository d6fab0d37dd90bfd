// Stand-in for the ad SDK's base activity (com.lafonapps.common), which is not rebuilt here: a
// plain AppCompatActivity; subclasses name their banner's place, where no ad is shown.
package com.lafonapps.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract ViewGroup getBannerViewContainer();
}
