package ai.edward.assistant.machinelearning.postprocessing;

import ai.edward.assistant.machinelearning.preprocessing.IncorrectParamsException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the postprocessing steps: the "labels" param and the rows of an output array.
 */
final class PostprocessingUtils {

    private PostprocessingUtils() {
    }

    /**
     * The required "labels" param: the label of each output class, in class order.
     */
    static List<String> readLabels(JsonObject params) throws IncorrectParamsException {
        try {
            JsonArray labelsArray = params.getAsJsonArray("labels");
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < labelsArray.size(); i++) {
                labels.add(labelsArray.get(i).getAsString());
            }
            return labels;
        } catch (Exception e) {
            throw new IncorrectParamsException("Bad params in configuration! labels: " + e.getMessage(), e);
        }
    }

    /**
     * The label of class index; a class past the labels list is named by its index.
     */
    static String labelOf(List<String> labels, int index) {
        return index < labels.size() ? labels.get(index) : String.valueOf(index);
    }

    /**
     * Collects the innermost float rows of an output array, e.g. float[1][3][5] gives three rows
     * of five class values.
     */
    static void collectRows(Object vectors, List<float[]> rows) {
        if (vectors instanceof float[]) {
            rows.add((float[]) vectors);
        } else if (vectors instanceof Object[]) {
            for (Object element : (Object[]) vectors) {
                collectRows(element, rows);
            }
        }
    }
}
