// Stand-in for RxHttp (not served by the Maven registry): the cache mode the app picks (package name
// spelt as the library spells it).
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** No cache: every request goes to the network. */
    ONLY_NETWORK
}
