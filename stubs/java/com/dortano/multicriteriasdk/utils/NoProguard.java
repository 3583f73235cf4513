// Stand-in for the dortano multicriteria SDK (vendor SDK, not served by the Maven registry): marker for types kept by name (no shrinking in this build).
package com.dortano.multicriteriasdk.utils;

public interface NoProguard {
}
