/*
 * JsonRequestTask with no changes: it only passes the URL through.
 */
package unnamed;

public class SimpleJsonRequestTask extends JsonRequestTask {

    public SimpleJsonRequestTask(String url) {
        super(url);
    }

}
