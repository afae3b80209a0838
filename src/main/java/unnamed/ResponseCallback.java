// The API-call callback (ErrorCallback2) under the name some callers use.
package unnamed;

public interface ResponseCallback extends ErrorCallback2 {
}
