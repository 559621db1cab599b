/*
 * A folder with its confidence and its Ranking, as the folder comparators read them.
 */
package scoring;

public final class ScoredFolder {
    public final String confidence;
    public final Object ranking;

    public ScoredFolder(String confidence, Object ranking) {
        this.confidence = confidence;
        this.ranking = ranking;
    }
}
