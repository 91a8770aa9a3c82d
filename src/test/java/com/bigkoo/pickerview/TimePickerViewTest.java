package com.bigkoo.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.soldedex.logistics.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerViewTest {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    /** Picking on the wheels and confirming, with the default buttons (SearchDialog) and a custom layout (TrackRecordActivity). */
    @Test
    public void chosenDateReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        TimePickerView plain = new TimePickerView.Builder(activity, (date, v) -> picked.add(format.format(date)))
                .isDialog(false).setType(new boolean[]{true, true, true, false, false, false}).build();
        plain.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("year")).setValue(2023);
        ((NumberPicker) root.findViewWithTag("month")).setValue(2);
        ((NumberPicker) root.findViewWithTag("day")).setValue(31);
        root.findViewWithTag("submit").performClick();
        assertEquals(List.of("2023-02-28"), picked);
        assertFalse(dialog.isShowing());

        TimePickerView[] custom = new TimePickerView[1];
        custom[0] = new TimePickerView.Builder(activity, (date, v) -> picked.add(format.format(date)))
                .setLayoutRes(R.layout.select_time_dialog_layout, v ->
                        v.findViewById(R.id.submit).setOnClickListener(b -> custom[0].returnData()))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒").build();
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.JULY, 9);
        custom[0].setDate(calendar);
        custom[0].show();
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        root.findViewById(R.id.submit).performClick();
        assertEquals("2024-07-01", picked.get(1));
    }
}
