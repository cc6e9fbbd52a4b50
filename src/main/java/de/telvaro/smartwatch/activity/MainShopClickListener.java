package de.telvaro.smartwatch.activity;

import android.content.Intent;
import android.view.View;

class MainShopClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainShopClickListener( final MainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( final View view ) {
        final Intent shopIntent = ShopActivity.newIntent( activity, activity.cronoPager.getCenterClock().getType() );
        // Opens the shop for the centered clock's type. The request code REQUEST_SHOP comes back
        // with the result.
        activity.startFlipActivityForResult( shopIntent, MainActivity.REQUEST_SHOP );
    }
}
