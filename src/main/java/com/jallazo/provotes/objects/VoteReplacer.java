package com.jallazo.provotes.objects;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.replacers.BasePlaceholderReplacer;
import com.vexsoftware.votifier.model.Vote;

/**
 * The placeholders of the vote being rewarded: %vote_service%, %vote_username%, %vote_address%
 * and %vote_timestamp%. The vote class is named as text, so the replacer can be made without
 * Votifier.
 */
public class VoteReplacer extends BasePlaceholderReplacer {

	public VoteReplacer() {
		super("vote", true, true, "com.vexsoftware.votifier.model.Vote");
	}

	@Override
	public String handleReplace(String text, Params params) {
		Vote vote = params.getParam(Vote.class);
		text = strReplace(text, "service", vote.getServiceName());
		text = strReplace(text, "username", vote.getUsername());
		text = strReplace(text, "address", vote.getAddress());
		text = strReplace(text, "timestamp", vote.getTimeStamp());
		return text;
	}
}
