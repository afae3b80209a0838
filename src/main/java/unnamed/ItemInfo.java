/*
 * Holds one item's code and many text fields, all starting as empty strings, and picks among them
 * by the current language and by whether unitType names an si unit. The getters come in
 * complementary pairs: for an si unit one returns the first field of a pair and its partner the
 * second, and for any other unit the roles swap. Equality and hashCode depend only on itemCode.
 */
package unnamed;

import java.io.Serializable;

public final class ItemInfo implements Serializable {
    /**
     * The quantities default to zero; neither constructor sets them.
     */
    public int quantityA;
    public int quantityB;
    public int quantityC;
    public String itemCode;
    public String itemName;
    public String itemNameEn;
    public String itemDescription;
    public String itemDescriptionEn;
    public String localizedDescription;
    public String localizedDescriptionAlt;
    public String localizedName;
    public String localizedNameAlt;
    public String unitLabel;
    public String unitLabelLocale;
    public String unitLabelAlt;
    public String unitLabelDefault;
    public String unitLabelExtra;
    /**
     * The final strings are set once, to empty strings, by the constructor and cannot be changed
     * afterwards.
     */
    public final String sourceCode;
    public final String sourceName;
    public String sourceDescription;
    public String siValue;
    public String siValueAlt;
    public String siPositive;
    public String siNegative;
    public String valueA;
    public String valueB;
    public String valueC;
    public String valueD;
    public String valueE;
    public String valueF;
    public String valueG;
    public String valueH;
    public String valueI;
    public String valueJ;
    public final String referenceCode;
    public String unitType;
    public String unitTypeAlt;
    public String categoryA;
    public String categoryB;
    public String categoryC;
    public String categoryD;
    public String categoryE;
    public String extraCode;
    /**
     * Fixed at -1 by the constructor.
     */
    public final int rank;

    /**
     * Every string except itemCode starts empty, so the string comparisons begin from non-null
     * values.
     */
    public ItemInfo(String itemCode) {
        this.itemCode = itemCode;
        this.itemName = "";
        this.itemNameEn = "";
        this.itemDescription = "";
        this.itemDescriptionEn = "";
        this.localizedDescription = "";
        this.localizedDescriptionAlt = "";
        this.localizedName = "";
        this.localizedNameAlt = "";
        this.unitLabel = "";
        this.unitLabelLocale = "";
        this.unitLabelAlt = "";
        this.unitLabelDefault = "";
        this.unitLabelExtra = "";
        this.sourceCode = "";
        this.sourceName = "";
        this.sourceDescription = "";
        this.siValue = "";
        this.siValueAlt = "";
        this.siPositive = "";
        this.siNegative = "";
        this.valueA = "";
        this.valueB = "";
        this.valueC = "";
        this.valueD = "";
        this.valueE = "";
        this.valueF = "";
        this.valueG = "";
        this.valueH = "";
        this.valueI = "";
        this.valueJ = "";
        this.referenceCode = "";
        this.unitType = "";
        this.unitTypeAlt = "";
        this.categoryA = "";
        this.categoryB = "";
        this.categoryC = "";
        this.categoryD = "";
        this.categoryE = "";
        this.extraCode = "";
        this.rank = -1;
    }

    /**
     * Gives an item whose code is the empty string; all such items are equal to each other.
     */
    public ItemInfo() {
        this("");
    }

    /**
     * Checks the primary language, then the secondary, then the tertiary, and falls back to
     * unitLabelDefault; unitLabel itself is never returned here.
     */
    public final String getLocalizedUnitLabel() {
        if (LanguageUtils.isPrimaryLanguage()) {
            return this.unitLabelLocale;
        }
        return LanguageUtils.isSecondaryLanguage() ? this.unitLabelAlt : LanguageUtils.isTertiaryLanguage() ? this.unitLabelExtra : this.unitLabelDefault;
    }

    /**
     * The three accepted spellings are compared exactly and case-sensitively, so SI or si (+-)
     * take the non-si branch.
     */
    public final String getSiPositiveOrNegative() {
        return (this.unitType.equals("si") || this.unitType.equals("si (+/-)") || this.unitType.equals("si(+/-)")) ? this.siPositive : this.siNegative;
    }

    /**
     * Returns the other field of the pair that getSiPositiveOrNegative chooses from, for the same
     * unitType.
     */
    public final String getSiNegativeOrPositive() {
        return (this.unitType.equals("si") || this.unitType.equals("si (+/-)") || this.unitType.equals("si(+/-)")) ? this.siNegative : this.siPositive;
    }

    /**
     * Uses the same language order as getLocalizedUnitLabel; when no language matches, it returns
     * itemDescriptionEn.
     */
    public final String getLocalizedDescription() {
        if (LanguageUtils.isPrimaryLanguage()) {
            return this.localizedDescription;
        }
        return LanguageUtils.isSecondaryLanguage() ? this.localizedDescriptionAlt : LanguageUtils.isTertiaryLanguage() ? this.localizedName : this.itemDescriptionEn;
    }

    /**
     * For any unitType, getSiValueAltOrValue returns the field of this pair that is not returned
     * here.
     */
    public final String getSiValueOrAlt() {
        return (this.unitType.equals("si") || this.unitType.equals("si (+/-)") || this.unitType.equals("si(+/-)")) ? this.siValue : this.siValueAlt;
    }

    @Override
    public final boolean equals(Object other) {
        // Only itemCode is compared, so two items with the same code but different names are
        // equal.
        return (other instanceof ItemInfo) && Intrinsics.areEqual(this.itemCode, ((ItemInfo) other).itemCode);
    }

    public final String getSiValueAltOrValue() {
        return (this.unitType.equals("si") || this.unitType.equals("si (+/-)") || this.unitType.equals("si(+/-)")) ? this.siValueAlt : this.siValue;
    }

    /**
     * Repeats the same three-spelling test that the paired getters use.
     */
    public final boolean isSiType() {
        return this.unitType.equals("si") || this.unitType.equals("si (+/-)") || this.unitType.equals("si(+/-)");
    }

    @Override
    public final int hashCode() {
        // Only itemCode decides the hash, matching equals.
        return this.itemCode.hashCode();
    }

    @Override
    public final String toString() {
        // The text shows only itemCode.
        return DialogUtils.buildString("ItemInfoObject(itemCode=", this.itemCode, ")");
    }
}
