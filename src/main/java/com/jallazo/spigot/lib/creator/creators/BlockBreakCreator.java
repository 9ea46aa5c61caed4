/*
 * Waits for the creator's player to break a block, cancels the break so the block stays in place,
 * and hands the targeted Block to the consumer through callConsumer.
 */
package com.jallazo.spigot.lib.creator.creators;

import com.jallazo.spigot.lib.creator.BaseCreator;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Creator to handle {@link Block}s being broken
 *
 * @param <T> Plugin to associate with
 */
public class BlockBreakCreator<T extends CSPlugin> extends BaseCreator<T, BlockBreakEvent, Block> {

  /**
   * See {@link BaseCreator}
   */
  public BlockBreakCreator(T plugin, UUID playerUuid, BiFunction<BlockBreakCreator<T>, Block, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  @Override
  @EventHandler
  @SuppressWarnings("unused")
  public void handle(BlockBreakEvent event) {
    // A null event, or a break by anyone isPlayer rejects, returns before cancelling, so other
    // players' breaks go ahead normally.
    if (event == null || !isPlayer(event.getPlayer())) {
      return;
    }

    event.setCancelled(true);
    callConsumer(event.getBlock());
  }
}
