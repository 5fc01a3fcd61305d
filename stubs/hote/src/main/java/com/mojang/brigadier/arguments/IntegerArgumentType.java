// Stand-in de Brigadier (IntegerArgumentType) : remplacement maison, argument entier borné.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import static com.mojang.brigadier.exceptions.CommandSyntaxException.BUILT_IN_EXCEPTIONS;

/**
 * Unlike Brigadier, there is no getMinimum, getMaximum, examples list, equals or toString. Bounds
 * and errors in parse behave as Brigadier's do.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum, maximum;
    private IntegerArgumentType(int minimum, int maximum) { this.minimum = minimum; this.maximum = maximum; }

    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, int.class); }

    @Override public Integer parse(StringReader reader) throws CommandSyntaxException {
        int debut = reader.getCursor();
        int v = reader.readInt();
        if (v < minimum) { reader.setCursor(debut); throw BUILT_IN_EXCEPTIONS.integerTooLow().createWithContext(reader, v, minimum); }
        if (v > maximum) { reader.setCursor(debut); throw BUILT_IN_EXCEPTIONS.integerTooHigh().createWithContext(reader, v, maximum); }
        return v;
    }
}
