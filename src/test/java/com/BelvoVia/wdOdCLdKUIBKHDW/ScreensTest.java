/*
 * Robolectric tests of the meeting screens. Each test opens a fully set-up Activity, clicks views
 * by resource id, and checks which Activity was started next and whether the screen is finishing.
 * click reads the next started intent from the clicked screen's shadow, so every click in a
 * sequence must start exactly one Activity. The meeting-creation test also works the date and time
 * dialogs, idling the main looper after each one's positive button.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jallezo.holahola.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup() runs the full launch sequence up to a visible, resumed screen before the activity is
     * returned.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks the view and answers the class of the Activity it started. */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click reads only its own
        // start. If the click started nothing, this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onboardingShowsSlidesAndSkipOpensLogin() {
        OnBoardScreen screen = open(OnBoardScreen.class);
        ViewPager pager = screen.findViewById(R.id.slideViewPager);
        // The pager holds three slides, and its first child is an image.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof ImageView);
        assertEquals(LoginScreen.class.getName(), click(screen, R.id.skipButton));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginOpensForgotRegisterAndHome() {
        LoginScreen screen = open(LoginScreen.class);
        // Forgot and signup start screens without finishing login; only the login button finishes
        // it.
        assertEquals(ForgotScreen.class.getName(), click(screen, R.id.forgot));
        assertEquals(RegisterScreen.class.getName(), click(screen, R.id.signup));
        assertFalse(screen.isFinishing());
        assertEquals(HomeScreen.class.getName(), click(screen, R.id.login));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginBackStartsHomeIntentAsNewTask() {
        LoginScreen screen = open(LoginScreen.class);
        screen.onBackPressed();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK with nothing added, and the intent
        // carries one category.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals(1, intent.getCategories().size());
    }

    @Test
    public void homeOpensEachEntry() {
        HomeScreen screen = open(HomeScreen.class);
        assertEquals(CreateMeetingScreen.class.getName(), click(screen, R.id.create_meeting));
        assertEquals(JoinMeetScreen.class.getName(), click(screen, R.id.join_meeting));
        assertEquals(HostScreen.class.getName(), click(screen, R.id.host));
        assertEquals(ProfileScreen.class.getName(), click(screen, R.id.profile));
    }

    @Test
    public void createMeetingPicksDateAndTimeAndOpensPackage() {
        CreateMeetingScreen screen = open(CreateMeetingScreen.class);
        screen.findViewById(R.id.meet_date).performClick();
        // The date click shows a DatePickerDialog, which starts on today's date.
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dateDialog.getDatePicker();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), picker.getYear());
        assertEquals(today.get(Calendar.MONTH), picker.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
        // The month index is zero-based, so month 0 appears as 1 in the text, and the text is
        // written day first.
        dateDialog.updateDate(2027, 0, 5);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/1/2027", screen.dateText.getText().toString());

        // The fields are preset so the check below shows the dialog's choice, 15:45, written back
        // into them.
        screen.hour = 9;
        screen.minute = 30;
        screen.findViewById(R.id.meet_time).performClick();
        TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timeDialog.updateTime(15, 45);
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, screen.hour);
        assertEquals(45, screen.minute);

        // Create opens the package screen; back then finishes this screen.
        assertEquals(PackageScreen.class.getName(), click(screen, R.id.create_meet));
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileOpensEditAndPasswordAndLogsOut() {
        ProfileScreen screen = open(ProfileScreen.class);
        assertFalse(((TextView) screen.findViewById(R.id.title)).getText().toString().isEmpty());
        assertEquals(EditProfileScreen.class.getName(), click(screen, R.id.profile_pro));
        assertEquals(ChangePasswordScreen.class.getName(), click(screen, R.id.change_password));
        // Logout opens login and finishes the profile screen.
        assertEquals(LoginScreen.class.getName(), click(screen, R.id.logout));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachPlainScreenOpensAndBackCloses() {
        // These screens are checked only for a title and a back button.
        Class<?>[] screens = {ForgotScreen.class, RegisterScreen.class, JoinMeetScreen.class, HostScreen.class,
                PackageScreen.class, EditProfileScreen.class, ChangePasswordScreen.class};
        for (Class<?> type : screens) {
            Activity screen = open(type.asSubclass(Activity.class));
            TextView title = screen.findViewById(R.id.title);
            // A screen may have no title view, but a title that exists must not be empty. The
            // class name in the message identifies which screen failed.
            assertTrue(type.getSimpleName(), title == null || title.getText().length() > 0);
            screen.findViewById(R.id.back).performClick();
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }
}
