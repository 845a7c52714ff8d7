/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

/** Electoral, booth level officer and candidate information (issue 6). */
class InfoEndpoints {

    static void register(StandInServer server) {
    }
}
