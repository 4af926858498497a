/*
 * Connects the notification-permission layout to NotificationPermissionActivity. onCreate makes
 * this activity's notifier current while init_ registers this activity and the base onCreate runs,
 * then restores the previous notifier and inflates the layout. Each setContentView then calls
 * onViewChanged, which looks up the grant button and the permission text and sends clicks to
 * onGrantPermissionButtonClick. Unlike the other screens, no init method is called after binding.
 */
package no.syrorix.helserespons.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import no.syrorix.helserespons.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds registration_notification_permission and the grant button to
 * NotificationPermissionActivity. The save action and the login result are handled by
 * RegistrationAbstractActivity.
 */
public final class NotificationPermissionActivity_
    extends NotificationPermissionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers on it in init_, and each setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.registration_notification_permission);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An id missing from the layout yields null here.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        grantPermissionButton = (Button) hasViews.internalFindViewById(R.id.grant_permission_button);
        permissionOkText = (TextView) hasViews.internalFindViewById(R.id.permission_ok_text);
        // The listener is set only when the button exists, so a layout without it gives no click
        // handling rather than a crash.
        if (grantPermissionButton != null) {
            grantPermissionButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    NotificationPermissionActivity_.this.onGrantPermissionButtonClick();
                }
            });
        }
    }

}
