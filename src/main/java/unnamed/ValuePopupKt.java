/*
 * Shows a drop-down popup under an anchor view that explains the value ranges for one kind of
 * measurement, selected by serviceType. The code first picks a layout for the code. It then fills
 * in type-specific texts for codes 6, 7 and 5, built from fixed range strings and localized
 * labels. Finally it wires touch and dismiss handling and shows the popup just below the anchor. A
 * new PopupWindow is created on every call, so each call shows its own popup.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;

public final class ValuePopupKt {
    public static final void showValuePopup(final Activity context, View anchorView, final String serviceType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");

        // -2 means WRAP_CONTENT in both directions. For codes 6 and 7 the width is widened to -1,
        // which is MATCH_PARENT.
        PopupWindow popupWindow = new PopupWindow(-2, -2);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");

        final View popupView;
        // Codes are compared as strings. "3" selects the blood pressure layout. Any code not
        // listed here falls through to the meal glucose layout.
        if ("3".equals(serviceType)) {
            popupView = layoutInflater.inflate(R.layout.popup_view_type_value_blood_pressure, null);
            Intrinsics.checkNotNull(popupView);
        } else if ("6".equals(serviceType)) {
            popupView = layoutInflater.inflate(R.layout.popup_view_type_value_pef, null);
            Intrinsics.checkNotNull(popupView);
        } else if ("5".equals(serviceType)) {
            popupView = layoutInflater.inflate(R.layout.popup_view_type_guide_bmi, null);
            Intrinsics.checkNotNull(popupView);
        } else if ("7".equals(serviceType)) {
            popupView = layoutInflater.inflate(R.layout.popup_view_type_value_bo, null);
            Intrinsics.checkNotNull(popupView);
        } else {
            popupView = layoutInflater.inflate(R.layout.popup_view_type_meal_glucose, null);
            Intrinsics.checkNotNull(popupView);
        }

        // Only codes 6, 7 and 5 get texts set in code. The layouts for "3" and for the fallback
        // are shown exactly as inflated.
        if ("6".equals(serviceType)) {
            popupWindow.setWidth(-1);

            View rangeNormalView = popupView.findViewById(R.id.tv_range_normal);
            Intrinsics.checkNotNullExpressionValue(rangeNormalView, "findViewById(...)");
            TextView tvRangeNormal = (TextView) rangeNormalView;
            View rangeWarningView = popupView.findViewById(R.id.tv_range_warning);
            Intrinsics.checkNotNullExpressionValue(rangeWarningView, "findViewById(...)");
            TextView tvRangeWarning = (TextView) rangeWarningView;
            View rangeSeriousView = popupView.findViewById(R.id.tv_range_serious);
            Intrinsics.checkNotNullExpressionValue(rangeSeriousView, "findViewById(...)");
            TextView tvRangeSerious = (TextView) rangeSeriousView;

            // These three ranges are fixed strings and are not localized.
            tvRangeNormal.setText("x% ≥ 80%");
            tvRangeWarning.setText("60% ≤ x% < 80%");
            tvRangeSerious.setText("x% < 60%");
        } else if ("7".equals(serviceType)) {
            popupWindow.setWidth(-1);
            View foundView = popupView.findViewById(R.id.tvValueAlarming);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView tvValueAlarming = (TextView) foundView;
            foundView = popupView.findViewById(R.id.tvValueSlow);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView tvValueSlow = (TextView) foundView;
            foundView = popupView.findViewById(R.id.tvValueSlightly);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView tvValueSlightly = (TextView) foundView;
            foundView = popupView.findViewById(R.id.tvValueNormal);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView tvValueNormal = (TextView) foundView;

            // One builder is reused for all four texts. Each setText takes a toString copy, and
            // setLength(0) then clears the builder for the next range. Each text is a range line,
            // a newline and a localized label. For example, the second text is "90% ≤ x% <94%", a
            // newline, then the STR_BLOOD_OXYGEN_VALUE_LOW string.
            StringBuilder builder = StringUtils.builderOf("x% <90%\n");
            builder.append(context.getString(R.string.STR_BLOOD_OXYGEN_VALUE_ALARMING));

            tvValueAlarming.setText(builder.toString());
            builder.setLength(0);
            builder.append("90% ≤ x% <94%");
            builder.append("\n");
            builder.append(context.getString(R.string.STR_BLOOD_OXYGEN_VALUE_LOW));

            tvValueSlow.setText(builder.toString());
            builder.setLength(0);
            builder.append("94% ≤ x% ≤ 96%");
            builder.append("\n");
            builder.append(context.getString(R.string.STR_BLOOD_OXYGEN_VALUE_SLIGHTLY_LOWER_THAN_NORMAL));

            tvValueSlightly.setText(builder.toString());
            builder.setLength(0);
            builder.append("x% > 96%");
            builder.append("\n");
            builder.append(context.getString(R.string.STR_BLOOD_OXYGEN_VALUE_NORMAL));

            tvValueNormal.setText(builder.toString());
        } else if ("5".equals(serviceType)) {
            View foundView = popupView.findViewById(R.id.tv_content_bmi);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView contentBmi = (TextView) foundView;
            foundView = popupView.findViewById(R.id.tv_title_fat_body_male);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView tvTitleFatBodyMale = (TextView) foundView;
            foundView = popupView.findViewById(R.id.tv_content_fat_body_male);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView contentFatBodyMale = (TextView) foundView;
            foundView = popupView.findViewById(R.id.tv_title_fat_body_female);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView tvTitleFatBodyFemale = (TextView) foundView;
            foundView = popupView.findViewById(R.id.tv_content_fat_body_female);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            TextView contentFatBodyFemale = (TextView) foundView;

            // The three BMI bands are below 18.5, from 18.5 up to but not including 24, and 24 or
            // more. All three lines go into a single text view.
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.STR_UNDERWEIGHT));
            builder.append(context.getString(R.string.STR_COLON));
            builder.append(" BMI < 18.5\n");
            builder.append(context.getString(R.string.STR_NORMAL));
            builder.append(context.getString(R.string.STR_COLON));
            builder.append(" 18.5 ≤ BMI < 24\n");
            builder.append(context.getString(R.string.STR_OVERWEIGHT));
            builder.append(context.getString(R.string.STR_COLON));
            builder.append(" BMI ≥ 24");

            // Unlike the other texts, the builder itself is passed here rather than a toString
            // copy. The builder is then cleared on the next line.
            contentBmi.setText(builder);
            builder.setLength(0);
            // The title is the male label followed by the normal range label in parentheses, for
            // example "<male> (<normal range>) ".
            builder.append(context.getString(R.string.STR_GENERALDATA_ACTIVITY_MALE));
            builder.append(" (");
            builder.append(context.getString(R.string.STR_NORMAL_RANGE));
            builder.append(") ");

            tvTitleFatBodyMale.setText(builder.toString());
            builder.setLength(0);
            builder.append(context.getString(R.string.STR_18_30));
            builder.append(context.getString(R.string.STR_COLON));
            // Given a space, the range and a newline. These are the same pieces the female block
            // below appends one at a time.
            StringUtils.appendAll(builder, " ", "14% ~ 20%", "\n");
            builder.append(context.getString(R.string.STR_OVER_30));
            builder.append(context.getString(R.string.STR_COLON));
            builder.append(" ");
            builder.append("17% ~ 25%");

            contentFatBodyMale.setText(builder.toString());
            builder.setLength(0);
            builder.append(context.getString(R.string.STR_GENERALDATA_ACTIVITY_FEMALE));
            builder.append(" (");
            builder.append(context.getString(R.string.STR_NORMAL_RANGE));
            builder.append(") ");

            tvTitleFatBodyFemale.setText(builder.toString());
            builder.setLength(0);
            builder.append(context.getString(R.string.STR_18_30));
            builder.append(context.getString(R.string.STR_COLON));
            builder.append(" ");
            builder.append("17% ~ 25%");
            builder.append("\n");
            builder.append(context.getString(R.string.STR_OVER_30));
            builder.append(context.getString(R.string.STR_COLON));
            builder.append(" ");
            builder.append("20% ~ 30%");

            contentFatBodyFemale.setText(builder.toString());
        }

        popupView.findViewById(R.id.viewRoot).setOnClickListener(new DispatchingClickListener(popupWindow, 15));
        popupWindow.setContentView(popupView);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // With focusable and outside-touchable both on, a touch outside the popup closes it.
            // The touch interceptor and the dismiss listener are attached before the popup is
            // shown.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setTouchInterceptor(new TextScrollTouchListener(popupWindow, 1));

            popupWindow.setOnDismissListener(new PopupDismissListener(popupWindow, 3));
            // Aligned to the anchor's left edge and pushed down by 8 converted to pixels. update()
            // then applies the settings to the window that is now showing.
            popupWindow.showAsDropDown(anchorView, 0, (int) ImageSize.converter.toPixels(8.0F));
            popupWindow.update();
        }
    }
}
