/*
 * Stand-in for the cocos2d-x Lua bridge: there is no Lua VM here, so each call that Java makes to
 * Lua is printed on one line, which shows what Lua receives.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("lua function " + luaFunctionId + " <- " + value);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        System.out.println("lua global " + luaFunctionName + " <- " + value);
        return 0;
    }

    public static int retainLuaFunction(int luaFunctionId) {
        System.out.println("lua retain " + luaFunctionId);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        System.out.println("lua release " + luaFunctionId);
        return 0;
    }
}
