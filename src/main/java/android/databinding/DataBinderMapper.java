/*
 * Converts between layout resources and their binding classes. getDataBinder takes a layout id and
 * an inflated root view, and passes both, with the binding component, to the static bind method of
 * the binding class that matches. getLayoutId turns a layout tag string into the layout id that
 * getDataBinder switches on. The methods share no state and are linked only through the set of
 * layout ids, so a tag resolved by getLayoutId can be bound only if getDataBinder has a case for
 * the same id. Layouts come from two resource classes, com.soldedex.logistics.R and
 * com.soldedex.library.R, and convertBrIdToString maps small integer ids onto a one-entry name
 * table in a nested class.
 */
package android.databinding;

import android.view.View;

import com.bridavel.lib.databinding.ActionBarLayoutBinding;
import com.bridavel.lib.databinding.SelectListItemBinding;
import com.soldedex.library.R;
import com.soldedex.logistics.databinding.ActivityAddBankcardBinding;
import com.soldedex.logistics.databinding.ActivityAddrLocationBinding;
import com.soldedex.logistics.databinding.ActivityAllBankcardBinding;
import com.soldedex.logistics.databinding.ActivityBalanceDetailBinding;
import com.soldedex.logistics.databinding.ActivityCancelReasonBinding;
import com.soldedex.logistics.databinding.ActivityChangePassBinding;
import com.soldedex.logistics.databinding.ActivityDataBinding;
import com.soldedex.logistics.databinding.ActivityDepositBinding;
import com.soldedex.logistics.databinding.ActivityFeedbackBinding;
import com.soldedex.logistics.databinding.ActivityFundsManagementBinding;
import com.soldedex.logistics.databinding.ActivityLoginBinding;
import com.soldedex.logistics.databinding.ActivityMainBinding;
import com.soldedex.logistics.databinding.ActivityProblemFeedbackBinding;
import com.soldedex.logistics.databinding.ActivityQrScanBinding;
import com.soldedex.logistics.databinding.ActivityRegisterBinding;
import com.soldedex.logistics.databinding.ActivityRouteBinding;
import com.soldedex.logistics.databinding.ActivityTrackRecordBinding;
import com.soldedex.logistics.databinding.ActivityWaybillDetailBinding;
import com.soldedex.logistics.databinding.ActivityWaybillRecordBinding;
import com.soldedex.logistics.databinding.AllBankcardItem2Binding;
import com.soldedex.logistics.databinding.AllBankcardItemBinding;
import com.soldedex.logistics.databinding.BalanceDetailItemBinding;
import com.soldedex.logistics.databinding.CarNumberDelectItemBinding;
import com.soldedex.logistics.databinding.CarNumberSelectBinding;
import com.soldedex.logistics.databinding.CarTypeDialogItemBinding;
import com.soldedex.logistics.databinding.CarTypeSelectBinding;
import com.soldedex.logistics.databinding.DataCartBinding;
import com.soldedex.logistics.databinding.DataInfoBinding;
import com.soldedex.logistics.databinding.DataInfoUploadBinding;
import com.soldedex.logistics.databinding.DataLogisticsBinding;
import com.soldedex.logistics.databinding.DriverNotRegBinding;
import com.soldedex.logistics.databinding.FragmentMyBinding;
import com.soldedex.logistics.databinding.FragmentOrdersBinding;
import com.soldedex.logistics.databinding.FragmentWaybillBinding;
import com.soldedex.logistics.databinding.FragmentWaybillItemBinding;
import com.soldedex.logistics.databinding.IndexOrdersItemBinding;
import com.soldedex.logistics.databinding.LoadDialogBinding;
import com.soldedex.logistics.databinding.NullDataLayoutBinding;
import com.soldedex.logistics.databinding.OrdersItemBinding;
import com.soldedex.logistics.databinding.RouteHeaderItemBinding;
import com.soldedex.logistics.databinding.RouteItemBinding;
import com.soldedex.logistics.databinding.RouteItemSearchBinding;
import com.soldedex.logistics.databinding.RouteSelectItemBinding;
import com.soldedex.logistics.databinding.RouteSelectLayoutBinding;
import com.soldedex.logistics.databinding.RouteSelectListLayoutBinding;
import com.soldedex.logistics.databinding.SearchDialogBinding;
import com.soldedex.logistics.databinding.SelectLocationDialogItemBinding;
import com.soldedex.logistics.databinding.SettingPayCodeActivityBinding;
import com.soldedex.logistics.databinding.UnloadDialogBinding;
import com.soldedex.logistics.databinding.UserSuggestDialogBinding;
import com.soldedex.logistics.databinding.UserSuggestItemBinding;
import com.soldedex.logistics.databinding.WaybillInfoBinding;
import com.soldedex.logistics.databinding.WaybillItemItemBinding;
import com.soldedex.logistics.databinding.WaybillRecordItemBinding;
import com.soldedex.logistics.databinding.WeightLayoutBinding;

/**
 * The class has no access modifier, so only code in android.databinding can reach it, even though
 * the constructor and one getDataBinder are declared public. It keeps no instance fields, so every
 * instance gives the same answers and creating extra instances changes nothing.
 */
class DataBinderMapper {
    /**
     * A static final int with a constant initializer is a compile-time constant, so other classes
     * in this package that read it have the value 15 inlined when they are compiled; changing it
     * here does not reach them until they are recompiled too.
     */
    final static int TARGET_MIN_SDK = 15;

    /**
     * Nothing to set up, since every method works only from its arguments and static data.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding class from layoutId alone and returns a new binding on a match, or null
     * for any id without a case. Nothing here checks that view really is the root of that layout,
     * so the caller must pass the view inflated from the same id. An id of 0, which getLayoutId
     * gives for an unknown tag, also falls through to null, so callers must check the result.
     * Example: com.soldedex.logistics.R.layout.route_item sends the view to RouteItemBinding.bind
     * and returns that binding.
     */
    public android.databinding.ViewDataBinding getDataBinder(
            android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants, and no two may be equal. The ids taken from
        // both R classes below must therefore be final constants with distinct values, or this
        // switch does not compile. Adding a layout means adding a case here and a matching tag
        // case in getLayoutId.
        switch (layoutId) {
            // R here is com.soldedex.library.R, imported above, not the app's R. The same layout
            // is written out in full as com.soldedex.library.R.layout.action_bar_layout in
            // getLayoutId.
            case R.layout.action_bar_layout:
                return ActionBarLayoutBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_add_bankcard:
                return ActivityAddBankcardBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_addr_location:
                return ActivityAddrLocationBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_all_bankcard:
                return ActivityAllBankcardBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_balance_detail:
                return ActivityBalanceDetailBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_cancel_reason:
                return ActivityCancelReasonBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_change_pass:
                return ActivityChangePassBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_data:
                return ActivityDataBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_deposit:
                return ActivityDepositBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_feedback:
                return ActivityFeedbackBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_funds_management:
                return ActivityFundsManagementBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_login:
                return ActivityLoginBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_problem_feedback:
                return ActivityProblemFeedbackBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_qr_scan:
                return ActivityQrScanBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_register:
                return ActivityRegisterBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_route:
                return ActivityRouteBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_track_record:
                return ActivityTrackRecordBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_waybill_detail:
                return ActivityWaybillDetailBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.activity_waybill_record:
                return ActivityWaybillRecordBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.all_bankcard_item:
                return AllBankcardItemBinding.bind(view, bindingComponent);
            // all_bankcard_item2 is a layout of its own with its own binding class, separate from
            // all_bankcard_item above; each id leads to exactly one bind call.
            case com.soldedex.logistics.R.layout.all_bankcard_item2:
                return AllBankcardItem2Binding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.balance_detail_item:
                return BalanceDetailItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.car_number_delect_item:
                return CarNumberDelectItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.car_number_select:
                return CarNumberSelectBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.car_type_dialog_item:
                return CarTypeDialogItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.car_type_select:
                return CarTypeSelectBinding.bind(view, bindingComponent);
            // data_cart is reached here by its plain id, but getLayoutId yields this id only for
            // the tag with the layout-v3 prefix, not the layout prefix used by every other tag.
            case com.soldedex.logistics.R.layout.data_cart:
                return DataCartBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.data_info:
                return DataInfoBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.data_info_upload:
                return DataInfoUploadBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.data_logistics:
                return DataLogisticsBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.driver_not_reg:
                return DriverNotRegBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.fragment_my:
                return FragmentMyBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.fragment_orders:
                return FragmentOrdersBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.fragment_waybill:
                return FragmentWaybillBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.fragment_waybill_item:
                return FragmentWaybillItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.index_orders_item:
                return IndexOrdersItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.load_dialog:
                return LoadDialogBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.null_data_layout:
                return NullDataLayoutBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.orders_item:
                return OrdersItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.route_header_item:
                return RouteHeaderItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.route_item:
                return RouteItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.route_item_search:
                return RouteItemSearchBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.route_select_item:
                return RouteSelectItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.route_select_layout:
                return RouteSelectLayoutBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.route_select_list_layout:
                return RouteSelectListLayoutBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.search_dialog:
                return SearchDialogBinding.bind(view, bindingComponent);
            // This layout and action_bar_layout are the only two taken from the library's R. Their
            // binding classes live in com.bridavel.lib.databinding, while the rest come from
            // com.soldedex.logistics.
            case com.soldedex.library.R.layout.select_list_item:
                return SelectListItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.select_location_dialog_item:
                return SelectLocationDialogItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.setting_pay_code_activity:
                return SettingPayCodeActivityBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.unload_dialog:
                return UnloadDialogBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.user_suggest_dialog:
                return UserSuggestDialogBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.user_suggest_item:
                return UserSuggestItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.waybill_info:
                return WaybillInfoBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.waybill_item_item:
                return WaybillItemItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.waybill_record_item:
                return WaybillRecordItemBinding.bind(view, bindingComponent);
            case com.soldedex.logistics.R.layout.weight_layout:
                return WeightLayoutBinding.bind(view, bindingComponent);
        }
        // Reached only when no case matched. No exception is thrown, so an unknown or zero id
        // shows up in the caller as a null binding rather than a failure here.
        return null;
    }

    /**
     * The overload that takes an array of views has no cases and returns null whatever views and
     * layoutId are passed. Every layout listed above can therefore be bound only through the
     * single-view overload.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        return null;
    }

    /**
     * Resolves a tag in two steps. A switch on tag.hashCode() narrows the tag to at most one
     * candidate, and String.equals then confirms the full text, so a different string whose hash
     * collides with a label fails equals, breaks out and ends at return 0. Example:
     * "layout/route_item_0" lands in case -1989931137, equals succeeds, and route_item's id is
     * returned. Any text that matches no case exactly yields 0.
     */
    int getLayoutId(String tag) {
        // A null tag is turned away first, because calling hashCode on it would throw
        // NullPointerException; it gets the same 0 as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // Java specifies String.hashCode as depending only on the characters, so the case values
        // below stay the same across runs and devices. Renaming a tag means replacing its case
        // label with the new string's hash as well as editing the equals text.
        final int code = tag.hashCode();
        // Labels are ordered by hash value, not by layout name. If two tags ever shared a hash,
        // they would have to share one case block with two equals checks, because duplicate labels
        // do not compile.
        switch (code) {
            case 2041872928: {
                // Tags follow the pattern of a folder, a slash, the layout name and then _0, and
                // equals needs the whole string. "layout/all_bankcard_item2" without the _0 suffix
                // therefore returns 0.
                if (tag.equals("layout/all_bankcard_item2_0")) {
                    return com.soldedex.logistics.R.layout.all_bankcard_item2;
                }
                // A failed equals uses break rather than return, so control leaves the switch and
                // reaches the final return 0, the same path as a hash with no case at all.
                break;
            }
            case -1989931137: {
                if (tag.equals("layout/route_item_0")) {
                    return com.soldedex.logistics.R.layout.route_item;
                }
                break;
            }
            case -1971962458: {
                if (tag.equals("layout/activity_add_bankcard_0")) {
                    return com.soldedex.logistics.R.layout.activity_add_bankcard;
                }
                break;
            }
            case -1912025716: {
                if (tag.equals("layout/index_orders_item_0")) {
                    return com.soldedex.logistics.R.layout.index_orders_item;
                }
                break;
            }
            case -1901752974: {
                if (tag.equals("layout/car_number_delect_item_0")) {
                    return com.soldedex.logistics.R.layout.car_number_delect_item;
                }
                break;
            }
            case -1822845939: {
                if (tag.equals("layout/load_dialog_0")) {
                    return com.soldedex.logistics.R.layout.load_dialog;
                }
                break;
            }
            case -1676979001: {
                if (tag.equals("layout/fragment_my_0")) {
                    return com.soldedex.logistics.R.layout.fragment_my;
                }
                break;
            }
            case -1654385721: {
                if (tag.equals("layout/driver_not_reg_0")) {
                    return com.soldedex.logistics.R.layout.driver_not_reg;
                }
                break;
            }
            case -1531909054: {
                if (tag.equals("layout/car_type_select_0")) {
                    return com.soldedex.logistics.R.layout.car_type_select;
                }
                break;
            }
            case -1514380931: {
                if (tag.equals("layout/fragment_waybill_0")) {
                    return com.soldedex.logistics.R.layout.fragment_waybill;
                }
                break;
            }
            case -1441067090: {
                if (tag.equals("layout/user_suggest_item_0")) {
                    return com.soldedex.logistics.R.layout.user_suggest_item;
                }
                break;
            }
            case -1407666925: {
                if (tag.equals("layout/car_number_select_0")) {
                    return com.soldedex.logistics.R.layout.car_number_select;
                }
                break;
            }
            case -1333838499: {
                if (tag.equals("layout/weight_layout_0")) {
                    return com.soldedex.logistics.R.layout.weight_layout;
                }
                break;
            }
            case -1303053632: {
                if (tag.equals("layout/fragment_orders_0")) {
                    return com.soldedex.logistics.R.layout.fragment_orders;
                }
                break;
            }
            case -1058842032: {
                if (tag.equals("layout/activity_balance_detail_0")) {
                    return com.soldedex.logistics.R.layout.activity_balance_detail;
                }
                break;
            }
            case -1048256636: {
                if (tag.equals("layout/waybill_record_item_0")) {
                    return com.soldedex.logistics.R.layout.waybill_record_item;
                }
                break;
            }
            case -1018546909: {
                if (tag.equals("layout/route_select_layout_0")) {
                    return com.soldedex.logistics.R.layout.route_select_layout;
                }
                break;
            }
            case -738915276: {
                if (tag.equals("layout/data_logistics_0")) {
                    return com.soldedex.logistics.R.layout.data_logistics;
                }
                break;
            }
            case -588307692: {
                if (tag.equals("layout/route_select_list_layout_0")) {
                    return com.soldedex.logistics.R.layout.route_select_list_layout;
                }
                break;
            }
            case -556156076: {
                if (tag.equals("layout/unload_dialog_0")) {
                    return com.soldedex.logistics.R.layout.unload_dialog;
                }
                break;
            }
            case -502827737: {
                if (tag.equals("layout/setting_pay_code_activity_0")) {
                    return com.soldedex.logistics.R.layout.setting_pay_code_activity;
                }
                break;
            }
            case -471900414: {
                if (tag.equals("layout/waybill_item_item_0")) {
                    return com.soldedex.logistics.R.layout.waybill_item_item;
                }
                break;
            }
            case -382333413: {
                if (tag.equals("layout/route_header_item_0")) {
                    return com.soldedex.logistics.R.layout.route_header_item;
                }
                break;
            }
            case -357922463: {
                if (tag.equals("layout/activity_problem_feedback_0")) {
                    return com.soldedex.logistics.R.layout.activity_problem_feedback;
                }
                break;
            }
            case -319878586: {
                if (tag.equals("layout/activity_change_pass_0")) {
                    return com.soldedex.logistics.R.layout.activity_change_pass;
                }
                break;
            }
            case -237232145: {
                if (tag.equals("layout/activity_login_0")) {
                    return com.soldedex.logistics.R.layout.activity_login;
                }
                break;
            }
            case -112376753: {
                if (tag.equals("layout/select_location_dialog_item_0")) {
                    return com.soldedex.logistics.R.layout.select_location_dialog_item;
                }
                break;
            }
            case -28554506: {
                if (tag.equals("layout/activity_waybill_record_0")) {
                    return com.soldedex.logistics.R.layout.activity_waybill_record;
                }
                break;
            }
            // Unlike every other tag here, this one starts with layout-v3 rather than layout.
            // "layout/data_cart_0" matches nothing and returns 0; only the layout-v3 form leads to
            // data_cart's id.
            case 55347575: {
                if (tag.equals("layout-v3/data_cart_0")) {
                    return com.soldedex.logistics.R.layout.data_cart;
                }
                break;
            }
            case 96499533: {
                if (tag.equals("layout/waybill_info_0")) {
                    return com.soldedex.logistics.R.layout.waybill_info;
                }
                break;
            }
            case 166405926: {
                if (tag.equals("layout/activity_data_0")) {
                    return com.soldedex.logistics.R.layout.activity_data;
                }
                break;
            }
            case 213492427: {
                if (tag.equals("layout/search_dialog_0")) {
                    return com.soldedex.logistics.R.layout.search_dialog;
                }
                break;
            }
            case 238844609: {
                if (tag.equals("layout/activity_feedback_0")) {
                    return com.soldedex.logistics.R.layout.activity_feedback;
                }
                break;
            }
            case 288309039: {
                if (tag.equals("layout/activity_cancel_reason_0")) {
                    return com.soldedex.logistics.R.layout.activity_cancel_reason;
                }
                break;
            }
            case 423753077: {
                if (tag.equals("layout/activity_main_0")) {
                    return com.soldedex.logistics.R.layout.activity_main;
                }
                break;
            }
            case 554032292: {
                if (tag.equals("layout/activity_deposit_0")) {
                    return com.soldedex.logistics.R.layout.activity_deposit;
                }
                break;
            }
            case 576426313: {
                if (tag.equals("layout/activity_addr_location_0")) {
                    return com.soldedex.logistics.R.layout.activity_addr_location;
                }
                break;
            }
            case 700921680: {
                if (tag.equals("layout/activity_funds_management_0")) {
                    return com.soldedex.logistics.R.layout.activity_funds_management;
                }
                break;
            }
            case 707653836: {
                if (tag.equals("layout/route_select_item_0")) {
                    return com.soldedex.logistics.R.layout.route_select_item;
                }
                break;
            }
            case 755320733: {
                if (tag.equals("layout/null_data_layout_0")) {
                    return com.soldedex.logistics.R.layout.null_data_layout;
                }
                break;
            }
            // One of two tags resolved to a field of com.soldedex.library.R instead of the app's
            // R. getDataBinder uses that same field as its case label, so the id returned here
            // selects SelectListItemBinding there.
            case 791824647: {
                if (tag.equals("layout/select_list_item_0")) {
                    return com.soldedex.library.R.layout.select_list_item;
                }
                break;
            }
            case 806070991: {
                if (tag.equals("layout/activity_route_0")) {
                    return com.soldedex.logistics.R.layout.activity_route;
                }
                break;
            }
            case 932403306: {
                if (tag.equals("layout/balance_detail_item_0")) {
                    return com.soldedex.logistics.R.layout.balance_detail_item;
                }
                break;
            }
            case 997332515: {
                if (tag.equals("layout/user_suggest_dialog_0")) {
                    return com.soldedex.logistics.R.layout.user_suggest_dialog;
                }
                break;
            }
            case 1008442534: {
                if (tag.equals("layout/activity_all_bankcard_0")) {
                    return com.soldedex.logistics.R.layout.activity_all_bankcard;
                }
                break;
            }
            case 1028242041: {
                if (tag.equals("layout/orders_item_0")) {
                    return com.soldedex.logistics.R.layout.orders_item;
                }
                break;
            }
            case 1035699540: {
                if (tag.equals("layout/all_bankcard_item_0")) {
                    return com.soldedex.logistics.R.layout.all_bankcard_item;
                }
                break;
            }
            // The tag text carries no hint of which R class owns the layout. Whether the library R
            // or the app R is used depends only on the field each case returns.
            case 1157550091: {
                if (tag.equals("layout/action_bar_layout_0")) {
                    return com.soldedex.library.R.layout.action_bar_layout;
                }
                break;
            }
            case 1349853459: {
                if (tag.equals("layout/data_info_upload_0")) {
                    return com.soldedex.logistics.R.layout.data_info_upload;
                }
                break;
            }
            case 1392276695: {
                if (tag.equals("layout/fragment_waybill_item_0")) {
                    return com.soldedex.logistics.R.layout.fragment_waybill_item;
                }
                break;
            }
            case 1395757354: {
                if (tag.equals("layout/route_item_search_0")) {
                    return com.soldedex.logistics.R.layout.route_item_search;
                }
                break;
            }
            case 1720000385: {
                if (tag.equals("layout/activity_track_record_0")) {
                    return com.soldedex.logistics.R.layout.activity_track_record;
                }
                break;
            }
            case 1756356527: {
                if (tag.equals("layout/data_info_0")) {
                    return com.soldedex.logistics.R.layout.data_info;
                }
                break;
            }
            case 1815410422: {
                if (tag.equals("layout/activity_waybill_detail_0")) {
                    return com.soldedex.logistics.R.layout.activity_waybill_detail;
                }
                break;
            }
            case 1905461409: {
                if (tag.equals("layout/activity_qr_scan_0")) {
                    return com.soldedex.logistics.R.layout.activity_qr_scan;
                }
                break;
            }
            case 1938188134: {
                if (tag.equals("layout/car_type_dialog_item_0")) {
                    return com.soldedex.logistics.R.layout.car_type_dialog_item;
                }
                break;
            }
            case 2013163103: {
                if (tag.equals("layout/activity_register_0")) {
                    return com.soldedex.logistics.R.layout.activity_register;
                }
                break;
            }
        }
        // Reached for a tag whose hash has no case, or whose hash matched but failed equals.
        // Android never assigns resource id 0, so 0 serves as the not-found value, and passing it
        // on to getDataBinder gives null.
        return 0;
    }

    /**
     * Returns the name stored at index localId in InnerBrLookup.sKeys. With the single entry
     * present, 0 gives "_all", and every other value, whether negative or 1 and above, gives null.
     */
    String convertBrIdToString(int localId) {
        // Both bounds are tested before indexing, so an out-of-range id returns null instead of
        // throwing ArrayIndexOutOfBoundsException, and the check follows the array's length if
        // entries are added.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * A nested static holder for the name table. By Java's class initialization rules it is
     * loaded, and sKeys is built, the first time convertBrIdToString touches it, not when
     * DataBinderMapper itself loads.
     */
    private static class InnerBrLookup {
        /**
         * The array position is the id passed to convertBrIdToString. A name appended at the end
         * gets the next id, 1, while a name inserted earlier shifts every later id by one.
         */
        static String[] sKeys = new String[]{
            "_all"};
    }
}
