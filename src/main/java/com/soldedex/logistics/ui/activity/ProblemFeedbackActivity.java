/*
 * Registers an activity at route PROBLEM_FEEDBACK_ACTIVITY whose only addition to its base class
 * is the activity_problem_feedback layout for its ActivityProblemFeedbackBinding.
 */
package com.soldedex.logistics.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityProblemFeedbackBinding;

@Route(path = ActivityPath.PROBLEM_FEEDBACK_ACTIVITY)
public class ProblemFeedbackActivity extends AbstractLogisticsActivity<ActivityProblemFeedbackBinding> {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_problem_feedback;
    }
}
