// The network-check retry action (unnamed.RetryCallback) under the package the chat screens import.
package com.gardatix.dho.mbr.utility;

public interface RetryCallback extends unnamed.RetryCallback {
}
