/*
 * Read-only holder that returns the exact lists and strings it was built with. The lists are not
 * copied, so later changes made by the caller show through. The raw items list is returned as
 * List<BaseDbEntity> without any check, so a wrong element type fails only when it is read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class GroupedListData implements BaseDao.UpdateSpec<BaseDbEntity> {

	public final String title;
	public final String subtitle;
	public final ArrayList items;
	public final List<String> tags;

	public GroupedListData(String title, String subtitle, ArrayList items, List tags) {
		this.title = title;
		this.subtitle = subtitle;
		this.items = items;
		this.tags = tags;
	}

	@Override
	public final List<BaseDbEntity> getItems() {
		return items;
	}

	@Override
	public final String getSubtitle() {
		return subtitle;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final List<String> getTags() {
		return tags;
	}
}
