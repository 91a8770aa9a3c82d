/*
 * When ARouter injects the activity, copies four of its routed intent extras into the matching
 * public fields.
 */
package com.soldedex.logistics.ui.activity.waybilldetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaybillDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaybillDetailActivity substitute = (WaybillDetailActivity)target;
    // Each extra falls back to the field's current value, so an absent key keeps the declared
    // initial value: isIndex false, and orderId, tag and status 0.
    substitute.orderId = substitute.getIntent().getIntExtra("orderId", substitute.orderId);
    substitute.isIndex = substitute.getIntent().getBooleanExtra("isIndex", substitute.isIndex);
    substitute.tag = substitute.getIntent().getIntExtra("tag", substitute.tag);
    substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
  }
}
