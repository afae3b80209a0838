// The API-call callback (ErrorCallback2) under the name some callers use.
package unnamed;

public interface ApiCallback extends ErrorCallback2 {
}
