/*
 * Substitutes each enabled assignment held by the registry into the text, using the assignment's
 * id as the key and its params-dependent value as the replacement.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderAssignment;

import java.util.List;

public class AssignmentReplacer extends BasePlaceholderReplacer {

    public AssignmentReplacer() {
        super("assignment", true, true);
    }

    @Override
    public int getPriority() {
        return 250;
    }

    @Override
    public String handleReplace(String text, Params params) {
        List<PlaceholderAssignment> assignments = CSRegistry.registry().replacer().assignments().getAllEnabled();
        // With no enabled assignments the text is returned as it came in.
        if (assignments.isEmpty()) {
            return text;
        }

        String placeholderText = text;
        for (PlaceholderAssignment assignment : assignments) {
            // Assignments are applied in list order, so a value inserted by an earlier one is
            // replaced by a later one if it contains that later placeholder.
            placeholderText = this.strReplace(placeholderText, assignment.getId(), assignment.getValue(params));
        }

        return placeholderText;
    }

}
