/*
 * Builds the next-page and previous-page menu buttons, each read from the default locale's file,
 * set not animated and given an item delay of 60 * 1000. A click reads the current page index from
 * the click params and checks the target page. If the target is out of range, the locale's
 * invalid-action message is parsed and run as an Action. Otherwise the new index is written back
 * into the same params, the open menu is closed, and the menu with the same id is rebuilt for the
 * same player from those params and opened, which is how the new page reaches it.
 */
package com.jallazo.spigot.lib.item.common;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.Action;
import com.jallazo.spigot.lib.item.items.MenuItemBuilder;
import com.jallazo.spigot.lib.menu.OpenMenu;
import com.jallazo.spigot.lib.menu.common.PageMenu;

public class PageItems {

  public static MenuItemBuilder NEXT_PAGE() {
    return new MenuItemBuilder()
        .parseFromFile("common.items.next.page",
            CSRegistry.registry().locale()
                .getById(CSRegistry.registry().locale().getDefaultLocale())
                .getFile())
        .setAnimated(false)
        .setItemDelay((60 * 1000))
        .setClickHandler((type, params) -> {
          // Next needs the index, slot count and item count as well as the open menu, and does
          // nothing at all if any of them is absent.
          if (!params.hasRequiredParams(PageMenu.PAGE_MENU_INDEX, PageMenu.PAGE_MENU_TOTAL_SLOTS,
              PageMenu.PAGE_MENU_TOTAL_ITEMS)) return;
          if (!params.hasRequiredParams(OpenMenu.class)) return;

          int index = params.getParam(PageMenu.PAGE_MENU_INDEX, Integer.class, 1);
          // Slots and items are read as doubles so the division below keeps its fraction; with
          // integer division, 25 items over 10 slots would give 2 pages instead of 3.
          double totalSlots = params.getParam(PageMenu.PAGE_MENU_TOTAL_SLOTS, Integer.class, 0);
          double totalItems = params.getParam(PageMenu.PAGE_MENU_TOTAL_ITEMS, Integer.class, 0);

          int nextIndex = index + 1;

          // Example: 25 items over 10 slots gives ceil(2.5) = 3 pages, so from page 3 the next
          // index 4 is refused and page 3 stays open.
          if (nextIndex > Math.ceil(totalItems / totalSlots)) {
            String message =
                CSRegistry.registry().locale()
                    .getMessage("common.items.next.page.invalid.action")
                    .getValue()
                    .toString();

            new Action(params).parse(message).run();
            return;
          }

          OpenMenu openMenu = params.getParam(OpenMenu.class);

          params.addParam(PageMenu.PAGE_MENU_INDEX, nextIndex);
          openMenu.close();
          CSRegistry.registry()
              .menus()
              .getById(openMenu.getMenu().getId())
              .getMenu(openMenu.getPlayer(), params)
              .open();
        });
  }

  public static MenuItemBuilder PREVIOUS_PAGE() {
    return new MenuItemBuilder()
        .parseFromFile("common.items.previous.page",
            CSRegistry.registry().locale()
                .getById(CSRegistry.registry().locale().getDefaultLocale())
                .getFile())
        .setAnimated(false)
        .setItemDelay((60 * 1000))
        .setClickHandler((type, params) -> {
          if (!params.hasRequiredParams(OpenMenu.class)) return;

          int index = params.getParam(PageMenu.PAGE_MENU_INDEX, Integer.class, 1);
          int previousIndex = index - 1;

          // Pages start at 1, so going back from page 1 gives 0 and is refused; no upper bound is
          // checked in this direction.
          if (previousIndex <= 0) {
            String message =
                CSRegistry.registry().locale()
                    .getMessage("common.items.previous.page.invalid.action")
                    .getValue()
                    .toString();

            new Action(params).parse(message).run();
            return;
          }

          OpenMenu openMenu = params.getParam(OpenMenu.class);

          params.addParam(PageMenu.PAGE_MENU_INDEX, previousIndex);
          openMenu.close();
          CSRegistry.registry()
              .menus()
              .getById(openMenu.getMenu().getId())
              .getMenu(openMenu.getPlayer(), params)
              .open();
        });
  }

}
