/*
 * Backs a RecyclerView that lists exam results for comparison, followed by one trailing row that
 * holds a compare button. Exam rows are numbered in descending order, show name and local date,
 * and tick their checkbox when an exam with the same examId is in selectedItems. The view type
 * picks the layout in onCreateViewHolder and the binding path in onBindViewHolder. Selection
 * changes and button clicks go through SelectionCheckListener and CompareClickListener, which
 * receive the adapter itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.CompareExamActivity.CompareExamListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CompareExamAdapter extends RecyclerView.Adapter {
	public List<ExamResult> dataList;
	public CompareExamListener listener;
	/**
	 * Holds ExamResult objects. Membership is decided by examId, not by object identity.
	 */
	public final ArrayList selectedItems;

	/**
	 * One holder type serves both layouts, so fields for views that the inflated layout lacks are
	 * null. Binding asserts non-null only on the views that each row type uses.
	 */
	public static final class CompareExamViewHolder extends RecyclerView.ViewHolder {
		public final Button compareButton;
		public final CheckBox checkBox;
		public final TextView dateView;
		public final View dividerView;
		public final ImageView liffeCareIcon;
		public final TextView nameView;
		public final TextView indexView;

		public CompareExamViewHolder(View view) {
			super(view);
			this.indexView = (TextView) view.findViewById(R.id.tvIndex);
			this.nameView = (TextView) view.findViewById(R.id.tvExamName);
			this.dateView = (TextView) view.findViewById(R.id.tvExamDate);
			this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
			this.compareButton = (Button) view.findViewById(R.id.btnCompare);
			this.dividerView = view.findViewById(R.id.vDivider);
			this.liffeCareIcon = (ImageView) view.findViewById(R.id.ivMyLiffeCare);
		}
	}

	public CompareExamAdapter(ArrayList arrayList) {
		Intrinsics.checkNotNullParameter(arrayList, "dataList");
		this.dataList = arrayList;
		this.selectedItems = new ArrayList();
	}

	@Override
	public final int getItemCount() {
		// An empty list shows nothing, not even the button. With three exams the count is 4:
		// positions 0 to 2 are exams and position 3 is the button row.
		if (this.dataList.size() == 0) {
			return 0;
		}
		return this.dataList.size() + 1;
	}

	@Override
	public final int getItemViewType(int position) {
		// Only the position one past the last exam is the button row (type 1). Every other
		// position is an exam row (type 0).
		return position == this.dataList.size() ? 1 : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		boolean selected;
		CompareExamViewHolder compareExamViewHolder = (CompareExamViewHolder) viewHolder;
		Intrinsics.checkNotNullParameter(compareExamViewHolder, "holder");
		ImageView imageView = compareExamViewHolder.liffeCareIcon;
		View view = compareExamViewHolder.dividerView;
		CheckBox checkBox = compareExamViewHolder.checkBox;
		TextView textView = compareExamViewHolder.nameView;
		int itemViewType = getItemViewType(position);
		if (itemViewType != 0) {
			if (itemViewType != 1) {
				return;
			}
			Button button = compareExamViewHolder.compareButton;
			Intrinsics.checkNotNull(button);
			button.setOnClickListener(new CompareClickListener(this));
			return;
		}
		// The divider is hidden on the first row only, so dividers appear between exam rows.
		if (position == 0) {
			Intrinsics.checkNotNull(view);
			view.setVisibility(View.GONE);
		} else {
			Intrinsics.checkNotNull(view);
			view.setVisibility(View.VISIBLE);
		}
		TextView textView2 = compareExamViewHolder.indexView;
		Intrinsics.checkNotNull(textView2);
		// Numbers count down from the list size. With three exams, position 0 shows "03" and
		// position 2 shows "01".
		String format = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(this.dataList.size() - position)}, 1));
		textView2.setText(format);
		Intrinsics.checkNotNull(textView);
		textView.setText(((ExamResult) this.dataList.get(position)).examName);
		TextView textView3 = compareExamViewHolder.dateView;
		Intrinsics.checkNotNull(textView3);
		DateUtils.INSTANCE.getClass();
		Context context = compareExamViewHolder.itemView.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
		textView3.setText(DateUtils.convertServerDateToLocal(context, ((ExamResult) this.dataList.get(position)).examDate));
		Intrinsics.checkNotNull(checkBox);
		// The old listener is removed first. Otherwise setChecked on a recycled holder would fire
		// the previous row's listener and change the selection.
		checkBox.setOnCheckedChangeListener(null);
		// Linear scan of selectedItems for an entry whose examId matches this row's exam. selected ends
		// true on the first match.
		Iterator it = this.selectedItems.iterator();
		while (true) {
			if (it.hasNext()) {
				if (StringUtils.isEqual(((ExamResult) it.next()).examId, ((ExamResult) this.dataList.get(position)).examId)) {
					selected = true;
					break;
				}
			} else {
				selected = false;
				break;
			}
		}
		// The icon is hidden in both branches; only the name's text color depends on
		// isLifecareExam.
		if (((ExamResult) this.dataList.get(position)).isLifecareExam) {
			Intrinsics.checkNotNull(imageView);
			imageView.setVisibility(View.GONE);
			textView.setTextColor(ContextCompat.getColor(compareExamViewHolder.itemView.getContext(), R.color.purple_93c));
		} else {
			Intrinsics.checkNotNull(imageView);
			imageView.setVisibility(View.GONE);
			textView.setTextColor(ContextCompat.getColor(compareExamViewHolder.itemView.getContext(), R.color.black_3));
		}
		checkBox.setChecked(selected);
		checkBox.setOnCheckedChangeListener(new SelectionCheckListener(1, compareExamViewHolder, this));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		Intrinsics.checkNotNullParameter(viewGroup, "parent");
		// View type 0 inflates the exam row and type 1 the button row. Any other type yields null,
		// and the check below then throws.
		View inflate = viewType != 0 ? viewType != 1 ? null : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_btn_compare, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_compare_exam, viewGroup, false);
		Intrinsics.checkNotNull(inflate);
		return new CompareExamViewHolder(inflate);
	}
}
