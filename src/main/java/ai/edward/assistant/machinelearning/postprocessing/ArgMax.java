package ai.edward.assistant.machinelearning.postprocessing;

import ai.edward.assistant.machinelearning.ModelOutputListEntry;
import ai.edward.assistant.machinelearning.preprocessing.IncorrectParamsException;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives, for each output row in order, the label of its highest value with that value, e.g. one
 * entry for a classifier whose output shape is "1,5". On a tie the first class wins. Params:
 * "labels", the label of each output class in class order.
 */
public class ArgMax implements Postprocessing<Object> {

    private final List<String> labels;
    private List<ModelOutputListEntry> outputList = new ArrayList<>();

    private ArgMax(List<String> labels) {
        this.labels = labels;
    }

    public static ArgMax buildFromJson(JsonObject params) throws IncorrectParamsException {
        return new ArgMax(PostprocessingUtils.readLabels(params));
    }

    @Override
    public void calculate(List<Object> vectorsList, String outputShapes) {
        List<float[]> rows = new ArrayList<>();
        for (Object vectors : vectorsList) {
            PostprocessingUtils.collectRows(vectors, rows);
        }
        List<ModelOutputListEntry> entries = new ArrayList<>();
        for (float[] row : rows) {
            if (row.length == 0) {
                continue;
            }
            int maxIndex = 0;
            for (int i = 1; i < row.length; i++) {
                if (row[i] > row[maxIndex]) {
                    maxIndex = i;
                }
            }
            entries.add(new ModelOutputListEntry(PostprocessingUtils.labelOf(labels, maxIndex), row[maxIndex]));
        }
        outputList = entries;
    }

    @Override
    public List<ModelOutputListEntry> getOutputList() {
        return outputList;
    }
}
