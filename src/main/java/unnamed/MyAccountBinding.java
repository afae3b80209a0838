/*
 * View binding of activity_my_account (MyAccountActivity builds it): the point balance with currency and
 * conversion, the buy-points amounts, and the account statement with its month chips and from / to range.
 * balanceText is the point balance under the name CallbackDispatcher uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CPointPaymentView;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Binds the views of activity_my_account into final fields. inflate builds the view tree, attaches
 * it to a parent if asked, and hands it to bind. bind finds each required id under the root, stops
 * at the first one that is absent by calling missing, and passes the found views to the
 * constructor. The constructor only stores references and adds balanceText as a second name for
 * the tvPoint view. An instance holds no other state, and its references stay tied to the one
 * inflated tree.
 */
public final class MyAccountBinding implements ViewBinding {
    /**
     * The inflated root. bind casts the view it is given to LinearLayout, so a layout whose root
     * has another type fails with a ClassCastException before any binding is built.
     */
    public final LinearLayout rootView;
    /**
     * Constraint-layout groups. Setting a group's visibility applies to every view it references,
     * so the statement part and the buy-points part can each be switched as a unit.
     */
    public final Group accountStatementGroup;
    public final Group buyPointGroup;
    /**
     * Nested binding of the included toolbar, built in bind from the include's root view rather
     * than found as a typed view.
     */
    public final ToolbarBinding toolBar;
    public final CTextView buyPoint;
    public final CTextView conversion;
    public final CTextView currency;
    /**
     * Six month chips, each bound from its own tvCurrentMonth id. The count is fixed at six, so
     * adding a chip needs a new id, field, constructor parameter and lookup.
     */
    public final CTextView currentMonth;
    public final CTextView currentMonth1;
    public final CTextView currentMonth2;
    public final CTextView currentMonth3;
    public final CTextView currentMonth4;
    public final CTextView currentMonth5;
    /**
     * The two ends of the statement range, bound from tvMonthFrom and tvMonthTo.
     */
    public final CTextView monthFrom;
    public final CTextView monthTo;
    public final CTextView point;
    public final CTextView typeCurrency;
    /**
     * Bound from the id tvView.
     */
    public final CTextView viewButton;
    public final View vBackgroundTop;
    public final View vBottomConversion;
    /**
     * The six buy-point tiles are declared in id order (100, 1000, 200, 2000, 400, 600), not by
     * amount, and bind looks them up in the same order.
     */
    public final CPointPaymentView viewPoint100;
    public final CPointPaymentView viewPoint1000;
    public final CPointPaymentView viewPoint200;
    public final CPointPaymentView viewPoint2000;
    public final CPointPaymentView viewPoint400;
    public final CPointPaymentView viewPoint600;
    public final CTextView balanceText;

    /**
     * Stores each argument as given, with no checks. bind calls it only after every view was
     * found, so a direct caller must ensure no argument is null. balanceText has no parameter of
     * its own.
     */
    public MyAccountBinding(LinearLayout rootView, Group accountStatementGroup, Group buyPointGroup, ToolbarBinding toolBar, CTextView buyPoint, CTextView conversion, CTextView currency, CTextView currentMonth, CTextView currentMonth1, CTextView currentMonth2, CTextView currentMonth3, CTextView currentMonth4, CTextView currentMonth5, CTextView monthFrom, CTextView monthTo, CTextView point, CTextView typeCurrency, CTextView viewButton, View vBackgroundTop, View vBottomConversion, CPointPaymentView viewPoint100, CPointPaymentView viewPoint1000, CPointPaymentView viewPoint200, CPointPaymentView viewPoint2000, CPointPaymentView viewPoint400, CPointPaymentView viewPoint600) {
        this.rootView = rootView;
        this.accountStatementGroup = accountStatementGroup;
        this.buyPointGroup = buyPointGroup;
        this.toolBar = toolBar;
        this.buyPoint = buyPoint;
        this.conversion = conversion;
        this.currency = currency;
        this.currentMonth = currentMonth;
        this.currentMonth1 = currentMonth1;
        this.currentMonth2 = currentMonth2;
        this.currentMonth3 = currentMonth3;
        this.currentMonth4 = currentMonth4;
        this.currentMonth5 = currentMonth5;
        this.monthFrom = monthFrom;
        this.monthTo = monthTo;
        this.point = point;
        this.typeCurrency = typeCurrency;
        this.viewButton = viewButton;
        this.vBackgroundTop = vBackgroundTop;
        this.vBottomConversion = vBottomConversion;
        this.viewPoint100 = viewPoint100;
        this.viewPoint1000 = viewPoint1000;
        this.viewPoint200 = viewPoint200;
        this.viewPoint2000 = viewPoint2000;
        this.viewPoint400 = viewPoint400;
        this.viewPoint600 = viewPoint600;
        // balanceText is the same object as point, not a second view, so text set through either
        // field lands on the one tvPoint view.
        this.balanceText = point;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's parent-dependent layout attributes are not turned
     * into layout params. Use the three-argument form when a parent is known.
     */
    public static MyAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MyAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true. The parent still
        // supplies layout params for the root, and the add happens below, after inflation returns.
        View view = inflater.inflate(R.layout.activity_my_account, parent, false);
        // When attaching, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so if an id is missing the exception is thrown while the
        // view is already in the parent.
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static MyAccountBinding bind(View view) {
        // id always holds the id last tried, so each missing call names exactly the view whose
        // lookup returned null.
        int id;
        // The first eleven ids are only checked for presence. None is kept or passed to the
        // constructor, but the layout must still contain each one. For example, a layout without
        // tv_dash fails here before grAccountStatement is looked up.
        id = R.id.cl_month;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.cl_search;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.cl_type_payment;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.iv_spinner;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.iv_transfer;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_account_statement;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_account_statement_by_date;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_buy_points_label;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_currency;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_dash;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_point_label;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // From here on, each found view is kept in a local for the constructor.
        id = R.id.grAccountStatement;
        Group accountStatementGroup = ViewBindings.findChildViewById(view, id);
        if (accountStatementGroup == null) {
            return missing(view, id);
        }
        id = R.id.grBuyPoint;
        Group buyPointGroup = ViewBindings.findChildViewById(view, id);
        if (buyPointGroup == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // The toolbar include is found as a plain View and handed to ToolbarBinding.bind to build
        // the nested binding.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvBuyPoint;
        CTextView buyPoint = ViewBindings.findChildViewById(view, id);
        if (buyPoint == null) {
            return missing(view, id);
        }
        id = R.id.tvConversion;
        CTextView conversion = ViewBindings.findChildViewById(view, id);
        if (conversion == null) {
            return missing(view, id);
        }
        id = R.id.tvCurrency;
        CTextView currency = ViewBindings.findChildViewById(view, id);
        if (currency == null) {
            return missing(view, id);
        }
        id = R.id.tvCurrentMonth;
        CTextView currentMonth = ViewBindings.findChildViewById(view, id);
        if (currentMonth == null) {
            return missing(view, id);
        }
        id = R.id.tvCurrentMonth1;
        CTextView currentMonth1 = ViewBindings.findChildViewById(view, id);
        if (currentMonth1 == null) {
            return missing(view, id);
        }
        id = R.id.tvCurrentMonth2;
        CTextView currentMonth2 = ViewBindings.findChildViewById(view, id);
        if (currentMonth2 == null) {
            return missing(view, id);
        }
        id = R.id.tvCurrentMonth3;
        CTextView currentMonth3 = ViewBindings.findChildViewById(view, id);
        if (currentMonth3 == null) {
            return missing(view, id);
        }
        id = R.id.tvCurrentMonth4;
        CTextView currentMonth4 = ViewBindings.findChildViewById(view, id);
        if (currentMonth4 == null) {
            return missing(view, id);
        }
        id = R.id.tvCurrentMonth5;
        CTextView currentMonth5 = ViewBindings.findChildViewById(view, id);
        if (currentMonth5 == null) {
            return missing(view, id);
        }
        id = R.id.tvMonthFrom;
        CTextView monthFrom = ViewBindings.findChildViewById(view, id);
        if (monthFrom == null) {
            return missing(view, id);
        }
        id = R.id.tvMonthTo;
        CTextView monthTo = ViewBindings.findChildViewById(view, id);
        if (monthTo == null) {
            return missing(view, id);
        }
        id = R.id.tvPoint;
        CTextView point = ViewBindings.findChildViewById(view, id);
        if (point == null) {
            return missing(view, id);
        }
        id = R.id.tvTypeCurrency;
        CTextView typeCurrency = ViewBindings.findChildViewById(view, id);
        if (typeCurrency == null) {
            return missing(view, id);
        }
        id = R.id.tvView;
        CTextView viewButton = ViewBindings.findChildViewById(view, id);
        if (viewButton == null) {
            return missing(view, id);
        }
        id = R.id.v_background_top;
        View vBackgroundTop = ViewBindings.findChildViewById(view, id);
        if (vBackgroundTop == null) {
            return missing(view, id);
        }
        id = R.id.v_bottom_conversion;
        View vBottomConversion = ViewBindings.findChildViewById(view, id);
        if (vBottomConversion == null) {
            return missing(view, id);
        }
        id = R.id.viewPoint100;
        CPointPaymentView viewPoint100 = ViewBindings.findChildViewById(view, id);
        if (viewPoint100 == null) {
            return missing(view, id);
        }
        id = R.id.viewPoint1000;
        CPointPaymentView viewPoint1000 = ViewBindings.findChildViewById(view, id);
        if (viewPoint1000 == null) {
            return missing(view, id);
        }
        id = R.id.viewPoint200;
        CPointPaymentView viewPoint200 = ViewBindings.findChildViewById(view, id);
        if (viewPoint200 == null) {
            return missing(view, id);
        }
        id = R.id.viewPoint2000;
        CPointPaymentView viewPoint2000 = ViewBindings.findChildViewById(view, id);
        if (viewPoint2000 == null) {
            return missing(view, id);
        }
        id = R.id.viewPoint400;
        CPointPaymentView viewPoint400 = ViewBindings.findChildViewById(view, id);
        if (viewPoint400 == null) {
            return missing(view, id);
        }
        id = R.id.viewPoint600;
        CPointPaymentView viewPoint600 = ViewBindings.findChildViewById(view, id);
        if (viewPoint600 == null) {
            return missing(view, id);
        }
        // Arguments must follow the constructor's parameter order. Fourteen parameters share the
        // type CTextView, so a swapped pair would still compile and silently bind the wrong views.
        return new MyAccountBinding((LinearLayout) view, accountStatementGroup, buyPointGroup, toolBar, buyPoint, conversion, currency, currentMonth, currentMonth1, currentMonth2, currentMonth3, currentMonth4, currentMonth5, monthFrom, monthTo, point, typeCurrency, viewButton, vBackgroundTop, vBottomConversion, viewPoint100, viewPoint1000, viewPoint200, viewPoint2000, viewPoint400, viewPoint600);
    }

    /**
     * Declared to return MyAccountBinding although it always throws. This lets each failed check
     * in bind end with a return statement the compiler accepts.
     */
    private static MyAccountBinding missing(View view, int id) {
        // getResourceName turns the numeric id into its package:type/name form for the message. An
        // id the resources do not know would make this call throw Resources.NotFoundException
        // instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
