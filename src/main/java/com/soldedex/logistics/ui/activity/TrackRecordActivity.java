/*
 * Shows order count and amount totals for a day, month or year range and lets the user pick that
 * range with a wheel picker. On open it loads totals for the current calendar month. The day,
 * month and year tabs set the shared tag field, which decides which wheels the picker shows, how a
 * picked date is formatted into the start and end labels, and how submit turns those labels into a
 * range. Submit sends the range to select, which requests the totals and writes them into the
 * number and money views. The look button opens the waybill list, passing the last submitted range
 * only while both labels hold picked dates.
 */
package com.soldedex.logistics.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.TrackBeen;
import com.soldedex.library.weight.Constant;
import com.soldedex.library.weight.DateUtil;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityTrackRecordBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Route(path = ActivityPath.TRACK_RECORD)
public class TrackRecordActivity extends AbstractLogisticsActivity<ActivityTrackRecordBinding> {
    /**
     * Label text of the picked start date, in the format of the tab active at pick time.
     */
    private String time = "";
    private String time2 = "";
    /**
     * 1 is day, 2 is month, 3 is year; it starts at 2 to match the month tab bolded in onCreate.
     */
    private int tag = 2; // 判断是日，月，年
    /**
     * Rebuilt on every start or end click, so it always reflects the current tag and which label
     * it fills.
     */
    private TimePickerView pvTime;
    private SimpleDateFormat fSub ;
    private String startDate;
    private String endDate;

    private String startUnix;
    private String endUnix;

    /**
     * Range passed to the waybill screen; set only when a submit has both labels filled, so the
     * initial month load never sets it.
     */
    private String startUnixTag;
    private String endUnixTag;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_track_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The month tab starts bold because tag starts at 2.
        databinding.month.getPaint().setFakeBoldText(true);
        databinding.month.postInvalidate();
        // Loads the current month's totals before the user picks anything.
        getDate();
        //查看运单
        RxView.clicks(databinding.look).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // If either label still shows its placeholder, the waybill screen opens with no
                // range; otherwise it gets the last submitted range.
                if (TextUtils.equals(databinding.start.getText().toString().trim(),"选择开始时间") || TextUtils.equals(databinding.end.getText().toString().trim(),"选择结束时间")){
                    ARouter.getInstance().build(ActivityPath.WAYBILL_RECORD)
                            .navigation();
                }else {
                    ARouter.getInstance().build(ActivityPath.WAYBILL_RECORD)
                            .withString("startUnix", startUnixTag)
                            .withString("endUnix", endUnixTag)
                            .navigation();
                }

            }
        });
        //开始时间
        RxView.clicks(databinding.start).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The picker is built before show so its listener writes the start label (type 1)
                // in the current tag's format.
                dateSelect(1);
                hideInput();
                pvTime.show();
            }
        });
        //结束时间
        RxView.clicks(databinding.end).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dateSelect(2);
                hideInput();
                pvTime.show();
                startDate = databinding.start.getText().toString().trim();
                endDate = databinding.end.getText().toString().trim();
            }
        });

        //日
        RxView.clicks(databinding.day).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Bolds only the chosen tab and resets both labels to placeholders, so both ends
                // must be picked again in the new granularity before submit queries and before
                // look passes a range.
                databinding.day.getPaint().setFakeBoldText(true);
                databinding.month.getPaint().setFakeBoldText(false);
                databinding.year.getPaint().setFakeBoldText(false);
                databinding.day.postInvalidate();
                databinding.month.postInvalidate();
                databinding.year.postInvalidate();
                databinding.start.setText("选择开始时间");
                databinding.end.setText("选择结束时间");
                tag = 1;
            }
        });

        //月
        RxView.clicks(databinding.month).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same reset as the day tab, for month granularity.
                databinding.day.getPaint().setFakeBoldText(false);
                databinding.month.getPaint().setFakeBoldText(true);
                databinding.year.getPaint().setFakeBoldText(false);
                databinding.day.postInvalidate();
                databinding.month.postInvalidate();
                databinding.year.postInvalidate();
                databinding.start.setText("选择开始时间");
                databinding.end.setText("选择结束时间");
                tag = 2;
            }
        });

        //年
        RxView.clicks(databinding.year).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same reset as the day tab, for year granularity.
                databinding.day.getPaint().setFakeBoldText(false);
                databinding.month.getPaint().setFakeBoldText(false);
                databinding.year.getPaint().setFakeBoldText(true);
                databinding.day.postInvalidate();
                databinding.month.postInvalidate();
                databinding.year.postInvalidate();
                databinding.start.setText("选择开始时间");
                databinding.end.setText("选择结束时间");
                tag = 3;
            }
        });

    }

    /**
     * Builds the current month's range from its first day and from its last day found with
     * getActualMaximum, so a 30-day month ends on day 30; the end gets 23:59:59 so the whole last
     * day counts.
     */
    private void getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // 当前月的第一天
        String firstMonth = sdf.format(cal.getTime());

        // 当前月的最后一天
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        String lastMonthDay = sdf.format(ca.getTime());

        select(DateUtil.dataOneDay(firstMonth), DateUtil.dataTwo(lastMonthDay + " 23:59:59"));
    }

    /**
     * Pop TimePickerView 滚轮选择
     */
    private void dateSelect(int type) {
        // Six flags for the year, month, day, hour, minute and second wheels, in the order of
        // setLabel below; day shows three wheels, month two, year one.
        boolean[] select = {true, true, true, false, false, false};
        boolean[] mounth = {true, true, false, false, false, false};
        boolean[] year = {true, false, false, false, false, false};
        if (tag == 2) {
            select = mounth;
        } else if (tag == 3) {
            select = year;
        }

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The format follows the tab, so the labels hold exactly the forms the submit
                // branches parse, for example yyyy-MM on the month tab.
                if (tag == 1) {
                    fSub = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
                } else if (tag == 2) {
                    fSub = new SimpleDateFormat("yyyy-MM", Locale.CHINESE);
                } else if (tag == 3) {
                    fSub = new SimpleDateFormat("yyyy", Locale.CHINESE);
                }

                // type is captured from the click that built this picker: 1 fills the start label,
                // anything else fills the end label.
                if (type == 1) {
                    time = fSub.format(date);
                    databinding.start.setText(time);
                } else {
                    // 结束
                    time2 = fSub.format(date);
                    databinding.end.setText(time2);

                }
                pvTime.dismiss();
            }
        })
                .setLayoutRes(R.layout.select_time_dialog_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView currTime = v.findViewById(R.id.to_day);
                        currTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only moves the wheels to the current time; nothing is written
                                // until submit.
                                Date dataTime = new Date(System.currentTimeMillis());

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(dataTime);

                                pvTime.setDate(calendar);

                            }
                        });

                        v.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel value to onTimeSelect, so the label
                                // read below already holds the date just picked.
                                pvTime.returnData();


                                // Nothing is queried until both labels hold picked dates;
                                // submitting the first end alone only fills its label.
                                if (!TextUtils.equals(databinding.start.getText().toString().trim(), "选择开始时间") && !TextUtils.equals(databinding.end.getText().toString().trim(),"选择结束时间")) {
                                    // Day range runs from the start day to 23:59:59 of the end
                                    // day.
                                    if (tag == 1){
                                        startUnix = DateUtil.dataOneDay(databinding.start.getText().toString().trim());
                                        endUnix = DateUtil.dataTwo(databinding.end.getText().toString().trim() + " 23:59:59");

                                    }else if (tag == 2){
                                        startUnix = DateUtil.dataOneMounth(databinding.start.getText().toString().trim());
                                        // The last second of the chosen month: its own last day, not a lenient "-31".
                                        String end = databinding.end.getText().toString().trim();
                                        // The parsed start-of-month value is treated as seconds
                                        // and scaled to milliseconds so getActualMaximum gives
                                        // that month's length, for example 29 for a leap-year
                                        // February or 30 for a 30-day month.
                                        Calendar month = Calendar.getInstance();
                                        month.setTimeInMillis(Long.parseLong(DateUtil.dataOneMounth(end)) * 1000L);
                                        endUnix = DateUtil.dataTwo(end + "-" + month.getActualMaximum(Calendar.DAY_OF_MONTH) + " 23:59:59 ");

                                    }else if (tag == 3){
                                        // Year range runs from the start year to 23:59:59 of
                                        // December 31 of the end year.
                                        startUnix = DateUtil.dataOneYear(databinding.start.getText().toString().trim());
                                        endUnix = DateUtil.dataTwo(databinding.end.getText().toString().trim() + "-12-31 23:59:59");

                                    }

                                    // Kept apart from startUnix and endUnix so the look button
                                    // passes only a range that was actually submitted.
                                    startUnixTag = startUnix;
                                    endUnixTag = endUnix;

                                    select(startUnix, endUnix);
                                }
                            }
                        });

                        // Cancel closes the picker and leaves labels and totals unchanged.
                        v.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(select)
                .setLineSpacingMultiplier(1.7f)
                .isCyclic(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .setDividerColor(ContextCompat.getColor(this, android.R.color.transparent))
                .isDialog(false)
                .build();
    }


    /**
     * Requests totals for the given range from getPerformance and adds the subscription to the
     * activity's composite subscription; both the initial load and each submit go through here.
     */
    private void select(String start, String end) {
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .getPerformance(start, end))
                .subscribe(new BaseSubscriber<HttpResult<TrackBeen>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // A progress toast stays up until onNext or onError replaces or hides it.
                        toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("查询中").show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // errMessage is the inherited BaseSubscriber field, shown for one second.
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000L);
                    }

                    @Override
                    public void onNext(HttpResult<TrackBeen> o) {
                        super.onNext(o);
                        // Only the HTTP_OK code fills the views; any other code shows the server
                        // message for one second and leaves the old totals in place.
                        if (TextUtils.equals(o.getCode(), Constant.HTTP_CODES.HTTP_OK)) {
                            toast.hide();
                            databinding.number.setText(String.format(Locale.CHINESE, "%s", o.getData().getOrderCount()));
                            // The amount is shown with two decimals, so a value of 12.5 reads as
                            // 12.50.
                            databinding.money.setText(String.format(Locale.CHINESE, "%.2f", o.getData().getOrderAmount()));
                        } else {
                            toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000L);
                        }
                    }
                }));
    }

}
