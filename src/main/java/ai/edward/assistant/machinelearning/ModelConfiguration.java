/*
 * Describes one installed machine-learning model, as read from the config.json in that model's
 * directory. It names the model file, the engine that runs it, the preprocessing and
 * postprocessing steps with their JSON parameters, and the input and output tensor shapes.
 * getByName has Gson fill the private fields from the JSON, and ModelInterpreter reads them
 * through the getters to build its pipeline.
 */
package ai.edward.assistant.machinelearning;

import ai.edward.assistant.utils.Utils;

import android.content.Context;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelConfiguration implements Serializable {
    public static final String TAG = "ModelConfiguration";

    public static final String MODEL_ENGINE_TF_LITE = "tflite";
    public static final String CONFIG_FILE_NAME = "config.json";

    private String modelFile;
    private String modelName;
    private String modelEngine;
    private String modelUUID;
    private String checksum;
    /**
     * The single step that turns raw input into model input; its type selects the implementation
     * in ModelInterpreter.
     */
    private Processing preprocessing;
    /**
     * ModelInterpreter builds these in list order and returns the output of the last one.
     */
    private ArrayList<Processing> postprocessings;
    private String minAndroidAppVersion;
    /**
     * Each tensor shape is a comma-separated list of dimension lengths, and several shapes are
     * separated by semicolons, as in 1,20,30;1,5.
     */
    private String inputShapes;
    private String outputShapes;

    public String getModelFile() {
        return modelFile;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelEngine() {
        return modelEngine;
    }

    public String getModelUUID() {
        return modelUUID;
    }

    public String getChecksum() {
        return checksum;
    }

    public Processing getPreprocessing() {
        return preprocessing;
    }

    public ArrayList<Processing> getPostprocessings() {
        return postprocessings;
    }

    public String getMinAndroidAppVersion() {
        return minAndroidAppVersion;
    }

    public String getInputShapes() {
        return inputShapes;
    }

    public String getOutputShapes() {
        return outputShapes;
    }

    // Reads the configuration file from the model's directory
    public static ModelConfiguration getByName(Context appContext, String modelName) {
        // The config is read from the same directory that ModelInterpreter uses for the model
        // file; the log records whether Gson produced an object.
        String modelDir = ModelInterpreter.getModelDir(appContext, modelName);
        XLog.Log.d(TAG, "Get model configuration by name: " + modelDir);
        String content = Utils.readFromFile(modelDir, CONFIG_FILE_NAME);
        ModelConfiguration configuration = new Gson().fromJson(content, ModelConfiguration.class);
        XLog.Log.d(TAG, "Read model configuration from file, is not null? " + (configuration != null));
        return configuration;
    }

    private ModelConfiguration() {
    }


    public String toJson() {
        return new Gson().toJson(this);
    }


    @Override
    public String toString() {
        return "ModelConfiguration{" +
                "modelFile='" + modelFile + '\'' +
                ", modelName='" + modelName + '\'' +
                ", modelEngine='" + modelEngine + '\'' +
                ", modelUUID='" + modelUUID + '\'' +
                ", checksum='" + checksum + '\'' +
                ", preprocessing=" + preprocessing +
                ", postprocessings=" + postprocessings +
                ", minAndroidAppVersion='" + minAndroidAppVersion + '\'' +
                ", inputShapes='" + inputShapes + '\'' +
                ", outputShapes='" + outputShapes + '\'' +
                '}';
    }

    /**
     * One processing step: a type name that ModelInterpreter matches against the implementations
     * it knows, and a JSON object of parameters passed to that implementation.
     */
    public static class Processing implements Serializable {
        private String type;
        private JsonObject params;

        public String getType() {
            return type;
        }

        public JsonObject getParams() {
            return params;
        }


        private Processing() {
        }

        public String toJson() {
            return new Gson().toJson(this);
        }

        @Override
        public String toString() {
            return "Processing{" +
                    "type='" + type + '\'' +
                    ", params=" + params +
                    '}';
        }
    }
}
