package com.jallazo.spigot.lib.params;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Params keyed by class name, and the sub-class search of the required ones.
 */
public class ParamsTest {

	static class Reward {
	}

	static class ItemReward extends Reward {
	}

	@Test
	public void aNestedRequiredClassIsFoundThroughItsSubClass() {
		ItemReward reward = new ItemReward();
		Params params = new Params(reward);

		assertTrue(params.hasRequiredParams(Reward.class));
		assertSame(reward, params.getParam(Reward.class));
	}
}
