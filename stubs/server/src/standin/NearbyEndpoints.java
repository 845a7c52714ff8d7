/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

/** Places near a point (issue 7). */
class NearbyEndpoints {

    static void register(StandInServer server) {
    }
}
