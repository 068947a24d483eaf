/*
 * Reads tensor ranks and dimension lengths from arrays and from shape strings.
 */
package ai.edward.assistant.machinelearning;

import java.util.ArrayList;
import java.util.List;

public class ProcessingUtils {
    /**
     * Counts nesting by following only the first element, so each level must be non-empty;
     * float[4][20][30] gives 3.
     */
    public static int getNumDimensions(Object vectors) {
        if (vectors instanceof Object[]) {
            return getNumDimensions(((Object[]) vectors)[0]) + 1;
        } else if (vectors.getClass().isArray()) {
            return 1;
        }
        return 0;
    }

    public static List<Integer> getNumDimensions(String shapes) {
        List<Integer> numDimensions = new ArrayList<>();
        String[] dims = shapes.split(";");
        for (String dim : dims) {
            numDimensions.add(dim.split(",").length);
        }
        return numDimensions;
    }

    /**
     * Index 1, dimension 1 of the shapes 1,20,30;1,5 gives 5; an index past the last shape gives
     * 0.
     */
    public static int getLengthFromShape(int index, int dimension, String shapes) {
        String[] dims = shapes.split(";");
        if (index < dims.length) {
            return Integer.parseInt(dims[index].split(",")[dimension]);
        }
        return 0;
    }
}
