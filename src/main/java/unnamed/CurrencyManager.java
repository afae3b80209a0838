/*
 * Keeps the currency conversion entries and the chosen currency in static caches backed by
 * SharedPrefs. getConversionList lazily parses the stored table through parseCurrencyList, which
 * builds the list and, when nothing was chosen yet, picks and saves a default. getCurrentCurrency
 * reads the saved choice or falls back to a lookup in that list. The choice is stored per owner
 * under the getOwnerDhoId value followed by currency_entity, and the instance methods are
 * synchronized on the object they are called on.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class CurrencyManager 
{
    public static final CurrencyManager instance;
    public static ConversionParams currentCurrency;
    /**
     * Shared by every caller: getConversionList hands out this same list object, so changes a
     * caller makes are seen by everyone.
     */
    public static final ArrayList conversionList;

    static {
        CurrencyManager currencyManager = new CurrencyManager();
        instance = currencyManager;
        currentCurrency = null;
        ArrayList list = new ArrayList();
        conversionList = list;
    }

    public static String getCurrencyName(Context context, String currency)
    {
        String name;
        // Input is trimmed first, so " EUR " maps to the EUR name; any code not listed, blank or
        // unknown ones included, yields the USD name.
        switch (StringUtils.trim(currency).toString()) {
            case "CNY":
                name = context.getResources().getString(R.string.STR_TYPE_MONEY_CNY);
                break;
            case "EUR":
                name = context.getResources().getString(R.string.STR_TYPE_MONEY_EUR);
                break;
            case "GBP":
                name = context.getResources().getString(R.string.STR_TYPE_MONEY_GBP);
                break;
            case "JPY":
                name = context.getResources().getString(R.string.STR_TYPE_MONEY_JPY);
                break;
            case "TWD":
                name = context.getResources().getString(R.string.STR_TYPE_MONEY_TWD);
                break;
            case "VND":
                name = context.getResources().getString(R.string.STR_TYPE_MONEY_VND);
                break;
            default:
                name = context.getResources().getString(R.string.STR_TYPE_MONEY_USD);
        }

        return name;
    }

    public synchronized void loadCurrencies(@NonNull BaseActionBarActivity context, boolean alsoPersistLocally, @NonNull ResultCallback3 resultCallback) {
        // Wraps the caller's callback in a CallbackDispatcher tagged 26 and leaves the fetch to
        // ApiRequests, passing the persist flag through unchanged.
        CallbackDispatcher callback = new CallbackDispatcher(resultCallback, 26);
        ApiRequests.getConversionTable(context, callback, alsoPersistLocally);
    }

    @NonNull
    public synchronized ArrayList<ConversionParams> getConversionList() {
        // The cache is filled only while it is empty, from the JSON under currency_conversion; if
        // nothing is stored or parsing throws JsonException, the empty list is returned and the
        // next call tries again. Parsing may also save a default current currency.
        if (conversionList.isEmpty()) {
            String storedList = SharedPrefs.getString("currency_conversion", (String)null);
            if (storedList != null) {
                try {
                    ArrayList parsed = instance.parseCurrencyList(new JsonArray(storedList));
                    conversionList.addAll(parsed);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
            }
        }

        return conversionList;
    }

    @NonNull
    public synchronized ConversionParams getCurrentCurrency() {
        // Once set, the cached value wins; a blank or missing saved entry falls through to the
        // list lookup.
        if (currentCurrency == null) {
            try {
                String key = HealthyApplication.holder.getInstance().getOwnerDhoId() + "currency_entity";
                String cachedCurrencyParams = SharedPrefs.getString(key, "");
                if (cachedCurrencyParams != null && !StringUtils.isBlank(cachedCurrencyParams)) {
                    JsonObject2 cachedJson = new JsonObject2(cachedCurrencyParams);
                    currentCurrency = new ConversionParams(cachedJson);
                } else {
                    ArrayList list = this.getConversionList();
                    if (!list.isEmpty()) {
                        // indexOf relies on ConversionParams.equals to match a probe built from 0.
                        // A match becomes current and is persisted; with no match, currentCurrency
                        // stays as list parsing left it.
                        int idx = list.indexOf(new ConversionParams(0));
                        if (idx >= 0) {
                            ConversionParams found = (ConversionParams)list.get(idx);
                            currentCurrency = found;
                            SharedPrefs.putString(key, found != null ? found.toJson() : "");
                        }
                    }
                }
            } catch (Exception e) {
                // the JSON parser may raise JsonException without declaring it
                if (!(e instanceof JsonException)) {
                    throw e;
                }
                e.printStackTrace();
            }
        }

        ConversionParams current = currentCurrency;
        // Throws NullPointerException when there is no saved entry, no match in the list and
        // parsing set nothing, for example when nothing is stored at all.
        return Objects.requireNonNull(current);
    }

    @NonNull
    public synchronized ArrayList parseCurrencyList(@NonNull JsonArray currencyArray) {
        ArrayList<ConversionParams> currencies = new ArrayList();
        // An empty array returns an empty list without touching the saved selection.
        if (currencyArray.items.size() > 0) {
            String currencyType = HealthyApplication.holder.getInstance().getOwnerDhoId() + "currency_entity";
            String currencyValue = SharedPrefs.getString(currencyType, "");
            ConversionParams selected = null;
            if (currencyValue != null) {
                if (!StringUtils.isBlank(currencyValue)) {
                    JsonObject2 savedJson = new JsonObject2(currencyValue);
                    selected = new ConversionParams(savedJson);
                }
            }

            // only a currency picked here (not a saved one) gets stored below
            boolean wasCurrencyListEmpty;
            if (selected == null) {
                wasCurrencyListEmpty = true;
            } else {
                wasCurrencyListEmpty = false;
            }

            boolean cnyEnabled = FeatureFlags.isCnyEnabled();
            boolean twdEnabled = FeatureFlags.isTwdEnabled();
            boolean vndEnabled = FeatureFlags.isVndEnabled();
            int size = currencyArray.items.size();

            // Picks the first item in array order that is JPY, USD, or a CNY, TWD or VND whose
            // flag is on; later items are not compared. For example, [EUR, USD, JPY] selects USD,
            // and with the CNY flag off a CNY entry is passed over.
            for (int i = 0; i < size; ++i) {
                JsonObject2 item = currencyArray.getObjectAt(i);
                ConversionParams params = new ConversionParams(item);
                if (selected == null) {
                    boolean isCurrencyCompatible = false;
                    if (StringUtils.textEquals(params.currency, "JPY")) {
                        isCurrencyCompatible = true;
                    } else if (cnyEnabled && StringUtils.textEquals(params.currency, "CNY")) {
                        isCurrencyCompatible = true;
                    } else if (twdEnabled && StringUtils.textEquals(params.currency, "TWD")) {
                        isCurrencyCompatible = true;
                    } else if (vndEnabled && StringUtils.textEquals(params.currency, "VND")) {
                        isCurrencyCompatible = true;
                    } else {
                        isCurrencyCompatible = StringUtils.textEquals(params.currency, "USD");
                    }

                    if (isCurrencyCompatible) {
                        selected = params;
                    }
                }

                // Duplicates, as judged by ConversionParams.equals, are kept once, at their first
                // position.
                if (!currencies.contains(params)) {
                    currencies.add(params);
                }
            }

            // The first item is always added, so index 0 exists whenever the array was non-empty.
            if (selected == null) {
                selected = (ConversionParams)currencies.get(0);
            }

            if (wasCurrencyListEmpty) {
                this.saveCurrentCurrency(selected);
            }
        }

        return currencies;
    }

    public synchronized void saveCurrentCurrency(@Nullable ConversionParams currency)
    {
        // Null clears the choice and stores an empty string, which the readers above treat as
        // nothing saved.
        currentCurrency = currency;

        // Key for SharedPreferences
        String key = HealthyApplication.holder.getInstance().getOwnerDhoId() + "currency_entity";

        String value = "";
        if (currency != null) {
            value = currency.toJson();
        }
        SharedPrefs.putString(key, value);
    }
}
