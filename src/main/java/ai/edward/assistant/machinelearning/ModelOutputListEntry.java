/*
 * Pairs a class label with its probability, one entry of the result lists that the postprocessing
 * steps return; toString prints it as {label=probability}.
 */
package ai.edward.assistant.machinelearning;

public class ModelOutputListEntry {
    private String mLabel;
    private float mProbability;

    public String getLabel() {
        return mLabel;
    }

    public float getProbability() {
        return mProbability;
    }

    public ModelOutputListEntry(String label, float probability) {
        mLabel = label;
        mProbability = probability;
    }

    @Override
    public String toString() {
        return "{" +
                mLabel + "=" + mProbability +
                '}';
    }
}
