/*
 * Parses a JSON array into a list of rule groups. Each group holds a diabetes string and its own
 * list of entries, each with cu_rule, si_rule and plasma_glucose_status strings. A null array
 * leaves groups empty, and missing string keys become empty strings.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class RuleSet {
	@NotNull
	public final ArrayList groups = new ArrayList();

	public RuleSet(@Nullable JsonArray jsonArray) {
		if (jsonArray != null) {
			int size = jsonArray.items.size();
			for (int index = 0; index < size; index++) {
				RuleGroup ruleGroup = new RuleGroup();
				// Every element must be an object and must carry a rules array; otherwise parsing
				// fails at checkNotNull and the constructor does not complete.
				JsonObject2 jsonObject = jsonArray.getJsonObject(index);
				Intrinsics.checkNotNull(jsonObject);
				ruleGroup.diabetes = jsonObject.optString("diabetes", "");
				JsonArray rulesArray = jsonObject.optJsonArray("rules");
				Intrinsics.checkNotNull(rulesArray);
				int ruleCount = rulesArray.items.size();
				for (int ruleIndex = 0; ruleIndex < ruleCount; ruleIndex++) {
					JsonObject2 ruleObject = rulesArray.getJsonObject(ruleIndex);
					RuleEntry ruleEntry = new RuleEntry();
					Intrinsics.checkNotNull(ruleObject);
					ruleEntry.cuRule = ruleObject.optString("cu_rule", "");
					ruleEntry.siRule = ruleObject.optString("si_rule", "");
					ruleEntry.plasmaGlucoseStatus = ruleObject.optString("plasma_glucose_status", "");
					// Entries keep the array's order, and groups are added in input order as well.
					ruleGroup.rules.add(ruleEntry);
				}
				groups.add(ruleGroup);
			}
		}
	}

	public static final class RuleGroup {
		
		@NotNull
		public String diabetes = "";
		
		@NotNull
		public final ArrayList rules = new ArrayList();
	}

	public static final class RuleEntry {
		
		@NotNull
		public String plasmaGlucoseStatus = "";
		
		@NotNull
		public String cuRule = "";
		
		@NotNull
		public String siRule = "";
	}
}
