/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

/** Pick-up requests, volunteers and complaints (issue 5). */
class PwdEndpoints {

    static void register(StandInServer server) {
    }
}
