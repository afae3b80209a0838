// Kind of one statement row (BillingItem): the order is the order rows of a transaction take, and
// BillingRecord.Transaction.ofAmount picks the amount field by this order.
package unnamed;

public enum HistoryItemType {
    Forward,
    Date,
    DoctorName,
    Service,
    DoctorTotal,
    Deposit,
    Refund,
    Return,
    HealthReport,
    GlucoseReport,
    BPReport,
    IpCamReport,
    Balance
}
