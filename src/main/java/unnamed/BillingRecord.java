/*
 * Turns a billing JSON object into Transaction objects and one flat list of BillingItem rows for
 * display (BillingItem rows). The BillingRecord constructor walks the "transactions" array, builds one Transaction
 * per object and appends that transaction's rows to its own entries. As a result, entries holds
 * every row of every transaction in array order. Each Transaction builds Doctor objects, which
 * build Service2 objects, and each level appends its rows before the parent's trailing rows. A row
 * carries a small holder object, a bare Transaction or Doctor, that sets only the one field the
 * row shows.
 */
package unnamed;

import java.util.ArrayList;

public final class BillingRecord {
    public final ArrayList<BillingItem> entries;
    public final ArrayList transactions;

    /**
     * When optJsonArray yields null, both lists stay empty. Items for which optJsonObject yields
     * null are skipped without a placeholder, so i counts array slots, not added transactions.
     */
    public BillingRecord(JsonObject2 json, boolean includeForward) {
        ArrayList arrayList = new ArrayList();
        this.transactions = arrayList;
        ArrayList arrayList2 = new ArrayList();
        this.entries = arrayList2;
        JsonArray optJsonArray = json.optJsonArray("transactions");
        if (optJsonArray != null) {
            int size = optJsonArray.values.size();
            for (int i = 0; i < size; i++) {
                JsonObject2 item = optJsonArray.optJsonObject(i);
                if (item != null) {
                    // Only array slot 0 can get a FORWARD row, and only when includeForward is
                    // set. If slot 0 is not an object, no transaction gets one.
                    Transaction transaction = new Transaction(item, includeForward && i == 0);
                    arrayList.add(transaction);
                    arrayList2.addAll(transaction.entries);
                }
            }
        }
    }

    /**
     * Amount fields default to NaN when their JSON key is missing, because optDouble is given NaN
     * as the fallback. NaN fails every > 0 test below, so a missing amount adds no row.
     */
    public static final class Transaction {
        public double balance;
        public final ArrayList doctors;
        public double bloodGlucose;
        public double bloodPressure;
        public double deposit;
        public String date;
        public final ArrayList entries;
        public double forward;
        public double healthReport;
        public double ipCam;
        public double refund;
        public double returned;

        /**
         * One doctor's charges within a transaction. Its entries are a name row, one row per
         * service, then a total row.
         */
        public static final class Doctor {
            public double amount;
            public String firstName;
            public final ArrayList services;
            public final ArrayList entries;

            public static final class Service2 {
                public final double amount;
                public final int service;
                public final int unit;

                public Service2(JsonObject2 input) {
                    this.service = input.optInt(0, "service");
                    this.unit = input.optInt(0, "unit");
                    this.amount = input.optDouble("amount", Double.NaN);
                }
            }

            /**
             * Empty holder, used only to carry a name or an amount into a single BillingItem row.
             */
            public Doctor() {
                this.firstName = "";
                this.services = new ArrayList();
                this.entries = new ArrayList();
            }

            public Doctor(JsonObject2 json) {
                this.firstName = "";
                this.services = new ArrayList();
                this.entries = new ArrayList();
                json.optString("doctor_id", "");
                String optString = json.optString("from_firstName", "");
                this.firstName = optString;
                json.optString("from_lastName", "");
                this.amount = json.optDouble("amount", Double.NaN);
                // All three kinds of rows are produced only when a "services" array is present.
                // Without it, entries stays empty even though firstName and amount are read.
                JsonArray optJsonArray = json.optJsonArray("services");
                if (optJsonArray != null) {
                    Doctor doctor = new Doctor();
                    doctor.firstName = optString;
                    this.entries.add(new BillingItem(HistoryItemType.DoctorName, doctor));
                    int size = optJsonArray.values.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject2 item = optJsonArray.optJsonObject(i);
                        if (item != null) {
                            Service2 service2 = new Service2(item);
                            this.services.add(service2);
                            this.entries.add(new BillingItem(HistoryItemType.Service, service2));
                        }
                    }
                    Doctor doctor2 = new Doctor();
                    doctor2.amount = this.amount;
                    // The total row repeats this doctor's own "amount", which may be NaN; it is
                    // not a sum of the service amounts.
                    this.entries.add(new BillingItem(HistoryItemType.DoctorTotal, doctor2));
                }
            }
        }

        public Transaction() {
            this.date = "";
            this.doctors = new ArrayList();
            this.entries = new ArrayList();
        }

        /**
         * Builds a holder Transaction and picks its single amount field by the type's ordinal.
         * Ordinals 0 and 5 through 11 map in turn to forward, deposit, refund, returned,
         * healthReport, bloodGlucose, bloodPressure and ipCam, and any other ordinal stores into
         * balance. Reordering the constants of HistoryItemType therefore moves amounts into other
         * fields.
         */
        public static Transaction ofAmount(HistoryItemType historyItemType, double d) {
            Transaction transaction = new Transaction();
            switch (historyItemType.ordinal()) {
                case 0:
                    transaction.forward = d;
                    break;
                case 5:
                    transaction.deposit = d;
                    break;
                case 6:
                    transaction.refund = d;
                    break;
                case 7:
                    transaction.returned = d;
                    break;
                case 8:
                    transaction.healthReport = d;
                    break;
                case 9:
                    transaction.bloodGlucose = d;
                    break;
                case 10:
                    transaction.bloodPressure = d;
                    break;
                case 11:
                    transaction.ipCam = d;
                    break;
                default:
                    transaction.balance = d;
                    break;
            }
            return transaction;
        }

        /**
         * Rows per transaction come in this order: FORWARD (first only), DATE, each doctor's rows,
         * the positive extra charges in a fixed order, then BALANCE. Example: deposit 500, refund
         * missing, return 0 and balance 1200 give DATE, the doctor rows, DEPOSIT, BALANCE.
         */
        public Transaction(JsonObject2 json, boolean isFirstTransaction) {
            this.date = "";
            this.doctors = new ArrayList();
            this.entries = new ArrayList();
            double optDouble = json.optDouble("forward", Double.NaN);
            this.forward = optDouble;
            if (isFirstTransaction) {
                // The forward value is added even when it is NaN, because this branch does not
                // test it.
                this.entries.add(new BillingItem(HistoryItemType.Forward, ofAmount(HistoryItemType.Forward, optDouble)));
            }
            String optString = json.optString("trans_date", "");
            this.date = optString;
            Transaction transaction = new Transaction();
            transaction.date = optString;
            this.entries.add(new BillingItem(HistoryItemType.Date, transaction));
            JsonArray optJsonArray = json.optJsonArray("doctors");
            if (optJsonArray != null) {
                int size = optJsonArray.values.size();
                for (int i = 0; i < size; i++) {
                    JsonObject2 item = optJsonArray.optJsonObject(i);
                    if (item != null) {
                        Doctor doctor = new Doctor(item);
                        this.doctors.add(doctor);
                        this.entries.addAll(doctor.entries);
                    }
                }
            }
            this.balance = json.optDouble("balance", Double.NaN);
            this.deposit = json.optDouble("deposit", Double.NaN);
            this.refund = json.optDouble("refund", Double.NaN);
            this.returned = json.optDouble("return", Double.NaN);
            this.healthReport = json.optDouble("health_report", Double.NaN);
            this.bloodGlucose = json.optDouble("lifecare_glucose_DT100", Double.NaN);
            this.bloodPressure = json.optDouble("lifecare_pressure_BT100", Double.NaN);
            this.ipCam = json.optDouble("lifecare_ipcam_D314R", Double.NaN);
            // Each extra charge yields a row only when it is strictly positive. Zero, negative and
            // NaN (missing) amounts add nothing.
            double d = this.deposit;
            if (d > 0.0d) {
                this.entries.add(new BillingItem(HistoryItemType.Deposit, ofAmount(HistoryItemType.Deposit, d)));
            }
            double d2 = this.refund;
            if (d2 > 0.0d) {
                this.entries.add(new BillingItem(HistoryItemType.Refund, ofAmount(HistoryItemType.Refund, d2)));
            }
            double d3 = this.returned;
            if (d3 > 0.0d) {
                this.entries.add(new BillingItem(HistoryItemType.Return, ofAmount(HistoryItemType.Return, d3)));
            }
            double d4 = this.healthReport;
            if (d4 > 0.0d) {
                this.entries.add(new BillingItem(HistoryItemType.HealthReport, ofAmount(HistoryItemType.HealthReport, d4)));
            }
            double d5 = this.bloodGlucose;
            if (d5 > 0.0d) {
                this.entries.add(new BillingItem(HistoryItemType.GlucoseReport, ofAmount(HistoryItemType.GlucoseReport, d5)));
            }
            double d6 = this.bloodPressure;
            if (d6 > 0.0d) {
                this.entries.add(new BillingItem(HistoryItemType.BPReport, ofAmount(HistoryItemType.BPReport, d6)));
            }
            double d7 = this.ipCam;
            if (d7 > 0.0d) {
                this.entries.add(new BillingItem(HistoryItemType.IpCamReport, ofAmount(HistoryItemType.IpCamReport, d7)));
            }
            ArrayList arrayList = this.entries;
            double d8 = this.balance;
            HistoryItemType historyItemType = HistoryItemType.Balance;
            // Unlike the other amounts, the BALANCE row is always added. It closes every
            // transaction even when "balance" is missing and the value is NaN.
            arrayList.add(new BillingItem(historyItemType, ofAmount(historyItemType, d8)));
        }
    }
}
