/*
 * Dialog that lists the measuring areas (unit systems) as radio rows for the exam screens. Picking
 * a row (UnitAdapter, through SelectionCheckListener and DeferredActionRunnable) reaches
 * UnitSelectListener, whose dialog is dismissed and whose holder's activity, load listener and
 * manager are used to save the chosen unit code.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamDialogHolder;

import java.util.ArrayList;
import java.util.List;

public final class UnitSelectDialog extends Dialog {
    public final ExamDialogHolder holder;
    public final List<AreaItem> units;
    public final String unitType;

    public UnitSelectDialog(BaseActionBarActivity activity, String unitType, ArrayList units, ExamDialogHolder holder) {
        super(activity);
        this.holder = holder;
        this.unitType = unitType;
        this.units = units;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_unit_select);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The unit must be chosen before exams can load, so the dialog only closes on a choice.
        setCancelable(false);
        UnitAdapter adapter = new UnitAdapter(this.units, new UnitSelectListener(this));
        for (int i = 0; i < this.units.size(); i++) {
            if (this.units.get(i).code.equals(unitType)) {
                adapter.selectedPosition = i;
            }
        }
        RecyclerView list = findViewById(R.id.rvUnit);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
    }

    /** Receives the chosen row; DeferredActionRunnable reads its dialog as this$0. */
    public static final class UnitSelectListener {
        public final UnitSelectDialog this$0;

        public UnitSelectListener(UnitSelectDialog dialog) {
            this.this$0 = dialog;
        }
    }
}
