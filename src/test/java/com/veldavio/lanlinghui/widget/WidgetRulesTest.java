/*
 * Checks widget behaviour in Robolectric on one activity built fresh for each test. The checks
 * cover how the verification-code box reports input, the bounds of the plus/minus counter, and how
 * the countdown bar counts while running, stopped and finished. They also check that the city
 * picker resets the city when the province changes, and which rows the owner menu shows and where
 * its clicks go. Time-based checks advance the paused main looper with idleFor, so no real waiting
 * happens.
 */
package com.veldavio.lanlinghui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lxj.xpopup.XPopup;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.citypickerview.CityPickerView;
import com.veldavio.lanlinghui.widget.citypickerview.Interface.OnCityItemClickListener;
import com.veldavio.lanlinghui.widget.citypickerview.bean.CityBean;
import com.veldavio.lanlinghui.widget.citypickerview.bean.DistrictBean;
import com.veldavio.lanlinghui.widget.citypickerview.bean.ProvinceBean;
import com.veldavio.lanlinghui.widget.citywheel.CityConfig;
import com.veldavio.lanlinghui.widget.comment.PlusMinusView;
import com.veldavio.lanlinghui.widget.dialog.PersonalInformationPermissionDialog;
import com.veldavio.lanlinghui.widget.ui.CountDownProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Rules of the widgets that the login, tip, task and profile jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {
    /**
     * JUnit makes a new instance of the test class for each test method, so every test gets its
     * own created, started and resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void verifyCodeViewReportsCompleteOnlyWithAllDigits() {
        VerifyCodeView view = new VerifyCodeView(activity);
        List<String> events = new ArrayList<>();
        view.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                events.add("complete");
            }

            @Override
            public void invalidContent() {
                events.add("invalid");
            }
        });
        // With five characters the box is incomplete and reports invalid. Appending the sixth
        // reports complete, and deleting it reports invalid again, giving exactly three events in
        // that order.
        view.getEditText().setText("12345");
        view.getEditText().append("6");
        assertEquals("123456", view.getEditContent());
        view.getEditText().getText().delete(5, 6);
        assertEquals(List.of("invalid", "complete", "invalid"), events);
    }

    @Test
    public void plusMinusViewStaysWithinBounds() {
        PlusMinusView view = new PlusMinusView(activity);
        // Pressing minus at the start must not go below the minimum. The next two plus presses
        // must then land on 3.
        view.findViewById(R.id.pmv_minus).performClick();
        assertEquals(PlusMinusView.MIN_VALUE, view.getValue());
        view.findViewById(R.id.pmv_plus).performClick();
        view.findViewById(R.id.pmv_plus).performClick();
        assertEquals(3, view.getValue());
        // An out-of-range value is clamped to the maximum, and the plus button is disabled there.
        view.setValue(1000);
        assertEquals(PlusMinusView.MAX_VALUE, view.getValue());
        assertFalse(view.findViewById(R.id.pmv_plus).isEnabled());
    }

    @Test
    public void countDownFinishesOnceAfterMaxSecondsAndKeepsProgressWhenStopped() {
        CountDownProgressBar bar = new CountDownProgressBar(activity);
        // A one-element array lets the lambda count calls, since a captured local variable cannot
        // be reassigned.
        int[] finished = {0};
        bar.setOnListener(() -> finished[0]++);
        bar.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The bar is stopped after 20 seconds. The following 100 idle seconds must not finish it,
        // so stopped time does not count.
        bar.stop();
        assertEquals(CountDownProgressBar.STATE_STOPPED, bar.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(0, finished[0]);
        bar.start();
        // After the restart, no finish by 39 seconds but one finish by 44 pins the expected end
        // inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, finished[0]);
        assertEquals(CountDownProgressBar.STATE_FINISHED, bar.getState());
        // Starting again after the bar has finished must not fire the listener a second time.
        bar.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(1, finished[0]);
    }

    @Test
    public void cityPickerReportsChosenProvinceAndResetsCityOnProvinceChange() {
        CityPickerView picker = new CityPickerView();
        picker.init(activity);
        picker.setConfig(new CityConfig.Builder().title("City").visibleItemsCount(5)
                .setCustomItemLayout(R.layout.item_city).setCustomItemTextViewId(R.id.item_city_name_tv)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY).build());
        List<String> chosen = new ArrayList<>();
        picker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                chosen.add(province.getName() + "-" + city.getName());
                assertNull(district);
            }
        });
        picker.showCityPicker();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView provinces = dialog.findViewById(R.id.cp_province);
        ListView cities = dialog.findViewById(R.id.cp_city);
        // The city at position 1 is chosen under province 4. Switching to province 10 must then
        // refill the city list and drop that choice.
        provinces.performItemClick(null, 4, 4);
        cities.performItemClick(null, 1, 1);
        provinces.performItemClick(null, 10, 10);
        ProvinceBean province = (ProvinceBean) provinces.getAdapter().getItem(10);
        assertEquals(province.getCityList().size(), cities.getAdapter().getCount());
        dialog.findViewById(R.id.cp_confirm).performClick();
        // Confirming reports province 10 with its first city, not position 1, and closes the
        // dialog.
        assertEquals(List.of(province.getName() + "-" + province.getCityList().get(0).getName()), chosen);
        assertFalse(dialog.isShowing());
        // With more than one city, a kept position 1 would have named a different city, so the
        // previous assertion really shows the reset.
        assertTrue(province.getCityList().size() > 1);
    }

    @Test
    public void ownerMenuShowsOnlyTheRowsTheScreenHandles() {
        PersonalInformationPermissionDialog dialog = new PersonalInformationPermissionDialog(activity);
        // The popup is shown before any lookups so that its content view exists when findViewById
        // is called.
        new XPopup.Builder(activity).asCustom(dialog).show();
        List<String> calls = new ArrayList<>();
        dialog.setPersonalInformationPermissionListener(new PersonalInformationPermissionDialog.PersonalInformationPermissionListener() {
            @Override
            public void onDelete() {
                calls.add("delete");
            }

            @Override
            public void onPower() {
                calls.add("power");
            }
        });
        // Only the rows the screen handles are visible. Privacy is hidden and delete is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.pp_privacy).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pp_delete).getVisibility());
        // The click must reach only onDelete, not onPower, and must dismiss the popup.
        dialog.findViewById(R.id.pp_delete).performClick();
        assertEquals(List.of("delete"), calls);
        assertFalse(dialog.isShow());
    }
}
