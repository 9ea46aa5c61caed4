/*
 * Evaluates math placeholders as JavaScript through the javax.script engine named "js", after
 * first expanding any placeholders inside the expression with the full replacer.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderValue;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class CalculateReplacer extends BasePlaceholderReplacer {

    public CalculateReplacer() {
        super("calculate", true, true);
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public String handleReplace(String text, Params params) {
        String placeholderText = text;

        // Calculate Replacer
        placeholderText = this.strReplace(placeholderText, "math", new PlaceholderValue() {

            @Override
            public String handleReplace(String text, String match, String param) {
                // Nested placeholders are resolved first; e.g. with prefix "calculate",
                // %calculate_math=%entity_x%*2% gets the argument "%entity_x%*2", which becomes a
                // number before evaluation.
                String value = CSRegistry.registry().replacer().replace(param, params);

                ScriptEngineManager mgr = new ScriptEngineManager();
                ScriptEngine engine = mgr.getEngineByName("js");
                try {
                    String evaluated = engine.eval(value).toString();
                    return text.replace(match, evaluated);
                }
                catch (ScriptException e) {
                    // A script error leaves the placeholder unchanged.
                    return text;
                }
            }
        });

        return placeholderText;
    }

}
