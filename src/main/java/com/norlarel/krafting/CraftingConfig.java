/*
 * Crafting configuration tree: categories hold recipes, and recipes hold materials, a result, a
 * success chance and an optional boost item. Defaults build one category with one recipe and one
 * material, so a fresh instance is never empty.
 */
package com.norlarel.krafting;

import net.minecraft.item.ItemStack;

public class CraftingConfig {
    public Category[] categories = new Category[]{new Category()};
    public boolean failRefundEnabled = true;
    public int failRefundPercent = 50;

    /**
     * Linear scan in category order returning the first recipe whose id matches; null categories,
     * null recipe arrays and null recipes are skipped, and a null id or no match gives null.
     */
    public Recipe findRecipe(String recipeId) {
        if (recipeId == null)
            return null;
        for (Category c : categories) {
            if (c == null || c.recipes == null)
                continue;
            for (Recipe r : c.recipes) {
                if (r == null || !recipeId.equals(r.id))
                    continue;
                return r;
            }
        }
        return null;
    }

    public static class Category {
        public String id = "weapons";
        public String name = "Ковка оружия";
        public ItemStack icon;
        public Recipe[] recipes = new Recipe[]{new Recipe()};
    }

    public static class Recipe {
        public String id = "example_sword";
        public String name = "Пример";
        public Material[] materials = new Material[]{new Material()};
        public ItemStack resultItem;
        public int resultCount = 1;
        public int successChance = 100;
        public ItemStack boostItem;
        public int boostChancePerUnit = 5;
        public int boostMaxUnits = 10;
    }

    public static class Material {
        public ItemStack item = new ItemStack(266, 1, 0);
        public int count = 1;
    }
}
