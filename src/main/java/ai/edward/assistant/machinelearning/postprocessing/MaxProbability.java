package ai.edward.assistant.machinelearning.postprocessing;

import ai.edward.assistant.machinelearning.ModelOutputListEntry;
import ai.edward.assistant.machinelearning.preprocessing.IncorrectParamsException;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gives every label with its highest probability over all output rows, sorted from the most to the
 * least probable, so the first entry is the model's best answer and the rest follow in order.
 * Params: "labels", the label of each output class in class order.
 */
public class MaxProbability implements Postprocessing<Object> {

    private final List<String> labels;
    private List<ModelOutputListEntry> outputList = new ArrayList<>();

    private MaxProbability(List<String> labels) {
        this.labels = labels;
    }

    public static MaxProbability buildFromJson(JsonObject params) throws IncorrectParamsException {
        return new MaxProbability(PostprocessingUtils.readLabels(params));
    }

    @Override
    public void calculate(List<Object> vectorsList, String outputShapes) {
        List<float[]> rows = new ArrayList<>();
        for (Object vectors : vectorsList) {
            PostprocessingUtils.collectRows(vectors, rows);
        }
        List<Float> maxProbabilities = new ArrayList<>();
        for (float[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                if (i >= maxProbabilities.size()) {
                    maxProbabilities.add(row[i]);
                } else if (row[i] > maxProbabilities.get(i)) {
                    maxProbabilities.set(i, row[i]);
                }
            }
        }
        List<ModelOutputListEntry> entries = new ArrayList<>();
        for (int i = 0; i < maxProbabilities.size(); i++) {
            entries.add(new ModelOutputListEntry(PostprocessingUtils.labelOf(labels, i), maxProbabilities.get(i)));
        }
        // stable sort: equal probabilities keep the class order
        Collections.sort(entries, new Comparator<ModelOutputListEntry>() {
            @Override
            public int compare(ModelOutputListEntry lhs, ModelOutputListEntry rhs) {
                return Float.compare(rhs.getProbability(), lhs.getProbability());
            }
        });
        outputList = entries;
    }

    @Override
    public List<ModelOutputListEntry> getOutputList() {
        return outputList;
    }
}
