/*
 * Defines one app screen as a Form whose setup happens in two stages. run records global
 * variables, screen properties, event handlers and components: it applies them at once when the
 * runtime reports a REPL, and otherwise queues them in lists. $define later replays those queues
 * in declaration order to build the screen. At start-up the Initialize handler starts a chain of
 * TinyWebDB lookups through 网络微数据库2, 网络微数据库3 and then 网络微数据库1; each GotValue handler requests the
 * next value and stores its own reply in a form global. The last handler compares the fetched
 * version with the text of 标签1, then either shows a progress dialog and schedules a delayed
 * procedure, or opens the Homepage screen with a random start value.
 */
package welnelio.shgj.lyxx;

import cn.colintree.aix.ColinTreeFirstRun.ColinTreeFirstRun;

import com.google.appinventor.components.runtime.AbsoluteArrangement;
import com.google.appinventor.components.runtime.ActivityStarter;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.Notifier;
import com.google.appinventor.components.runtime.TinyWebDB;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import gnu.mapping.Promise;
import kawa.lib.lists;
import kawa.lib.kawa.mstrings;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Serves as both the screen and the Runnable whose run() executes the declarations. The two
 * environments and the four queue lists are per-instance state that run fills and $define
 * consumes.
 */
public class Screen1 extends Form
  implements Runnable {

    /**
     * Holds the current screen instance. run resets it to null, and $define sets it to this only
     * after run has finished declaring everything.
     */
    public static Screen1 Screen1;
    /**
     * Maps component names, full event-handler names and the screen itself (key Screen1) to
     * objects. The component-creation loop in $define and dispatchEvent both read from it.
     */
    public Environment form$Mnenvironment;
    /**
     * Holds the form's global variables such as g$updateinform and g$lastlink. run names it by
     * appending -global-vars to the screen symbol, giving Screen1-global-vars.
     */
    public Environment global$Mnvar$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    /**
     * Each entry is a four-element list: container, type name, component name, and init thunk or
     * #f. Entries are consed at the head, so the list stays in reverse declaration order until
     * $define reverses it.
     */
    public LList components$Mnto$Mncreate;
    /**
     * Entries are two-element lists of a symbol and a thunk; $define applies each thunk and binds
     * the result under the symbol.
     */
    public LList global$Mnvars$Mnto$Mncreate;
    /**
     * Each entry is a (component . event) pair. $define walks this list without reversing it, so
     * events register in reverse declaration order.
     */
    public LList events$Mnto$Mnregister;
    /**
     * Holds promises that $define forces, in the order they were added, before any component
     * exists.
     */
    public LList form$Mndo$Mnafter$Mncreation;
    /**
     * These fields are filled by $define through a reflective field set keyed by each component
     * symbol's name. Each field name must therefore match its symbol exactly, including the
     * Chinese names.
     */
    public ColinTreeFirstRun ColinTreeFirstRun1;
    public Notifier 信息对话框1;
    public TinyWebDB 网络微数据库3;
    public TinyWebDB 网络微数据库1;
    public TinyWebDB 网络微数据库2;
    public Label 标签2;
    public Label 标签1;
    public AbsoluteArrangement 层叠布局1;
    public ActivityStarter 活动启动器1;
    /**
     * Used as the FontSize of 标签2.
     */
    static final IntNum FONT_SIZE = IntNum.make(20);
    /**
     * 16777215 is 0xFFFFFF; it is passed as the BackgroundColor of 层叠布局1.
     */
    static final IntNum COLOR_WHITE = IntNum.make(((int) 16777215L));
    /**
     * Type list (text) passed with the GetValue call in Screen1$Initialize. Each LOC_ constant is
     * a Scheme list of argument type symbols that the runtime call uses to coerce the arguments in
     * the same position.
     */
    static final PairWithPosition LOC_GET_VALUE_WEBDB1;
    /**
     * -2 is the runtime's fill-parent length; 层叠布局1 uses it for both Height and Width.
     */
    static final IntNum LENGTH_FILL_PARENT = IntNum.make(((int) -2L));
    /**
     * Type list (text), used for the GetValue call to 网络微数据库1 made from 网络微数据库3$GotValue.
     */
    static final PairWithPosition LOC_TEXT_WEBDB3_GET_VALUE;
    /**
     * Type list (text), used for the GetValue call to 网络微数据库3 made from 网络微数据库2$GotValue.
     */
    static final PairWithPosition LOC_TEXT_WEBDB2_GET_VALUE;
    static final IntNum ALIGN_VERTICAL_VALUE = IntNum.make(2);
    static final IntNum ALIGN_HORIZONTAL_VALUE = IntNum.make(3);
    /**
     * Type list (text any), covering the screen name and start value for opening another screen.
     */
    static final PairWithPosition LOC_OPEN_SCREEN_ARGS;
    /**
     * The Homepage start value is a random integer drawn between RANDOM_MIN and RANDOM_MAX, that
     * is from 1 to 5.
     */
    static final IntNum RANDOM_MAX = IntNum.make(5);
    /**
     * Type list (number number) for the two bounds of the random integer.
     */
    static final PairWithPosition LOC_RANDOM_INTEGER;
    static final IntNum RANDOM_MIN = IntNum.make(1);
    static final IntNum RUN_AFTER_DELAY_MS = IntNum.make(3000);
    /**
     * Type list (number procedure), covering the delay and the procedure passed to
     * run-after-period.
     */
    static final PairWithPosition LOC_RUN_AFTER_PERIOD;
    /**
     * Type list (any), covering the single thunk wrapped by create-procedure.
     */
    static final PairWithPosition LOC_CREATE_PROCEDURE;
    /**
     * Type list (text text), covering the message and title of ShowProgressDialog.
     */
    static final PairWithPosition LOC_SHOW_PROGRESS_DIALOG;
    /**
     * Type list (number number) for the > comparison, so the fetched value and 标签1's Text are both
     * coerced to numbers before comparing.
     */
    static final PairWithPosition LOC_NUMBER_GREATER;
    /**
     * ModuleMethod handles for the Scheme-callable entry points. The constructor builds them, each
     * with its own selector number.
     */
    public final ModuleMethod $signature;
    public final ModuleMethod $form$Mnenvironment;
    public final ModuleMethod $global$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod lookup$Mnhandler;
    public final ModuleMethod $define;
    public final ModuleMethod Screen1$Initialize;
    public final ModuleMethod Screen1$BackPressed;
    public final ModuleMethod 网络微数据库1$GotValue;
    public final ModuleMethod 网络微数据库2$GotValue;
    public final ModuleMethod 网络微数据库3$GotValue;

    /**
     * Provides a fallback display name in error reports. It throws NullPointerException when
     * component is null, because getClass is called on it.
     */
    String getSimpleName(Object component) {
      return component.getClass().getSimpleName();
    }

    /**
     * Registers the module, then creates every ModuleMethod over one shared frame whose $main
     * points back here, so each method runs against this instance. The last constructor argument
     * packs arity as max times 4096 plus min. For example, 8194 = 2*4096+2 takes exactly two
     * arguments, 8193 takes one or two, 4097 exactly one, 16388 exactly four, and 0 none.
     */
    public Screen1() {
        ModuleInfo.register(this);

        Screen1$frame dummy = new Screen1$frame();
        dummy.$main = this;
        $signature = new ModuleMethod(dummy, 1, "$signature", 0);
        $form$Mnenvironment = new ModuleMethod(dummy, 2, SYM_FORM_ENVIRONMENT, 0);
        $global$Mnvar$Mnenvironment = new ModuleMethod(dummy, 3, SYM_GLOBAL_VAR_ENVIRONMENT, 0);
        add$Mnto$Mnform$Mnenvironment = new ModuleMethod(dummy, 4, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
        lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(dummy, 5, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
        is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(dummy, 7, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
        add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(dummy, 8, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
        lookup$Mnin$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(dummy, 9, SYM_LOOKUP_IN_GLOBAL_VAR_ENVIRONMENT, 8193);
        add$Mnto$Mnevents = new ModuleMethod(dummy, 11, SYM_ADD_TO_EVENTS, 8194);
        add$Mnto$Mncomponents = new ModuleMethod(dummy, 12, SYM_ADD_TO_COMPONENTS, 16388);
        add$Mnto$Mnglobal$Mnvars = new ModuleMethod(dummy, 13, SYM_ADD_TO_GLOBAL_VARS, 8194);
        add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(dummy, 14, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
        dispatchEvent = new ModuleMethod(dummy, 15, SYM_DISPATCH_EVENT, 16388);
        lookup$Mnhandler = new ModuleMethod(dummy, 16, SYM_LOOKUP_HANDLER, 8194);
        // nullValueThunk and the other thunk fields are static, yet each construction reassigns
        // them. They therefore always refer to the frame of the most recently constructed screen.
        ModuleMethod gen$Mnnull = new ModuleMethod(dummy, 17, null, 0);
        gen$Mnnull.setProperty("source-location", "/welnelio/temp/runtime9181985835383148674.scm:623");
        nullValueThunk = gen$Mnnull;

        $define = new ModuleMethod(dummy, 18, "$define", 0);
        updateInformThunk = new ModuleMethod(dummy, 19, null, 0);
        lastLinkThunk = new ModuleMethod(dummy, 20, null, 0);
        pStartThunkWithArgs = new ModuleMethod(dummy, 21, null, 16388);
        startActivityProcedure = new ModuleMethod(dummy, 22, null, 16388);
        pStartThunk = new ModuleMethod(dummy, 23, null, 0);
        formAfterCreationThunk = new ModuleMethod(dummy, 24, null, 0);
        Screen1$Initialize = new ModuleMethod(dummy, 25, SYM_SCREEN1_INITIALIZE, 0);
        Screen1$BackPressed = new ModuleMethod(dummy, 26, SYM_SCREEN1_BACK_PRESSED, 0);
        layoutPropertiesThunk = new ModuleMethod(dummy, 27, null, 0);
        layoutPropertiesThunk2 = new ModuleMethod(dummy, 28, null, 0);
        titleLabelThunk = new ModuleMethod(dummy, 29, null, 0);
        titleLabelThunk2 = new ModuleMethod(dummy, 30, null, 0);
        labelThunk = new ModuleMethod(dummy, 31, null, 0);
        labelThunk2 = new ModuleMethod(dummy, 32, null, 0);
        webDb1Thunk = new ModuleMethod(dummy, 33, null, 0);
        webDb1Thunk2 = new ModuleMethod(dummy, 34, null, 0);
        ModuleMethod gen$Mnrun = new ModuleMethod(dummy, 35, null, 0);
        gen$Mnrun.setProperty("source-location", "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail:74");
        runAfterPeriodThunk = gen$Mnrun;

        网络微数据库1$GotValue = new ModuleMethod(dummy, 36, SYM_WEBDB1_GOT_VALUE, 8194);
        webDb2Thunk = new ModuleMethod(dummy, 37, null, 0);
        webDb2Thunk2 = new ModuleMethod(dummy, 38, null, 0);
        网络微数据库2$GotValue = new ModuleMethod(dummy, 39, SYM_WEBDB2_GOT_VALUE, 8194);
        webDb3Thunk = new ModuleMethod(dummy, 40, null, 0);
        webDb3Thunk2 = new ModuleMethod(dummy, 41, null, 0);
        网络微数据库3$GotValue = new ModuleMethod(dummy, 42, SYM_WEBDB3_GOT_VALUE, 8194);
        activityThunk = new ModuleMethod(dummy, 43, null, 0);
        activityThunk2 = new ModuleMethod(dummy, 44, null, 0);
    }

    /**
     * Interned symbols naming components, properties, events, types and globals. They serve as
     * keys in the two environments and as arguments to the runtime calls.
     */
    static final SimpleSymbol SYM_ANY;
    // Symbols that appear in the Scheme code
    static final SimpleSymbol SYM_LOOKUP_HANDLER;
    static final SimpleSymbol SYM_DISPATCH_EVENT;

    static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION;
    static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS;
    static final SimpleSymbol SYM_ADD_TO_COMPONENTS;
    static final SimpleSymbol SYM_ADD_TO_EVENTS;

    ModuleMethod get$Mnsimple$Mnname;

    static final SimpleSymbol SYM_LOOKUP_IN_GLOBAL_VAR_ENVIRONMENT;
    static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT;

    static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT;
    static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT;
    static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT;
    static final SimpleSymbol SYM_GLOBAL_VAR_ENVIRONMENT;
    static final SimpleSymbol SYM_FORM_ENVIRONMENT;
    static final SimpleSymbol SYM_ACTION;

    static final SimpleSymbol SYM_WEBDB3_GOT_VALUE;

    static final SimpleSymbol SYM_TEXT;

    static final SimpleSymbol SYM_WEBDB2_GOT_VALUE;

    static final SimpleSymbol SYM_WEBDB3;

    static final SimpleSymbol SYM_GOT_VALUE;

    static final SimpleSymbol SYM_WEBDB1_GOT_VALUE;

    static final SimpleSymbol SYM_WEBDB2;

    static final SimpleSymbol SYM_NUMBER;

    static final SimpleSymbol SYM_SHOW_PROGRESS_DIALOG;

    static final SimpleSymbol SYM_NOTIFIER;

    static final SimpleSymbol SYM_VALUE_FROM_WEBDB;

    static final SimpleSymbol SYM_SERVICE_URL;

    static final SimpleSymbol SYM_LAST_LINK;

    static final SimpleSymbol SYM_WEBDB1;

    static final SimpleSymbol SYM_COLIN_TREE_FIRST_RUN;

    static final SimpleSymbol SYM_VISIBLE;

    static final SimpleSymbol SYM_LABEL1;

    static final SimpleSymbol SYM_TEXT_PROPERTY;

    static final SimpleSymbol SYM_ORIGIN_AT_CENTER;

    static final SimpleSymbol SYM_FONT_SIZE;

    static final SimpleSymbol SYM_FONT_BOLD;

    static final SimpleSymbol SYM_LABEL2;

    static final SimpleSymbol SYM_WIDTH;

    static final SimpleSymbol SYM_HEIGHT;

    static final SimpleSymbol SYM_BACKGROUND_COLOR;

    static final SimpleSymbol SYM_LAYOUT1;

    static final SimpleSymbol SYM_BACK_PRESSED;

    static final SimpleSymbol SYM_SCREEN1_BACK_PRESSED;

    static final SimpleSymbol SYM_INITIALIZE;

    static final SimpleSymbol SYM_SCREEN1_INITIALIZE;

    static final SimpleSymbol SYM_GET_VALUE;

    static final SimpleSymbol SYM_TITLE_VISIBLE;

    static final SimpleSymbol SYM_TITLE;

    static final SimpleSymbol SYM_SHOW_STATUS_BAR;

    static final SimpleSymbol SYM_PACKAGE_NAME;

    static final SimpleSymbol SYM_ICON;

    static final SimpleSymbol SYM_APP_NAME;

    static final SimpleSymbol SYM_ALIGN_VERTICAL;

    static final SimpleSymbol SYM_ALIGN_HORIZONTAL;

    static final SimpleSymbol SYM_BOOLEAN;

    static final SimpleSymbol SYM_ACTION_BAR;

    static final SimpleSymbol SYM_START_ACTIVITY;

    static final SimpleSymbol SYM_DATA_TYPE_VAR;

    static final SimpleSymbol SYM_DATA_TYPE;

    static final SimpleSymbol SYM_DATA_URL_VAR;

    static final SimpleSymbol SYM_DATA_URI;

    static final SimpleSymbol SYM_PACKAGE_NAME_VAR;

    static final SimpleSymbol SYM_ACTIVITY_PACKAGE;

    static final SimpleSymbol SYM_CLASS_NAME_VAR;

    static final SimpleSymbol SYM_ACTIVITY_CLASS;

    static final SimpleSymbol SYM_ACTIVITY_STARTER1;

    static final SimpleSymbol SYM_P_START;

    static final SimpleSymbol SYM_UPDATE_INFORM;

    static final SimpleSymbol SYM_NULL_VALUE;

    static final SimpleSymbol SYM_SCREEN1;

    static ModuleMethod nullValueThunk;
    static ModuleMethod updateInformThunk;
    static ModuleMethod lastLinkThunk;
    static ModuleMethod pStartThunkWithArgs;
    static ModuleMethod startActivityProcedure;
    static ModuleMethod pStartThunk;
    static ModuleMethod formAfterCreationThunk;
    static ModuleMethod layoutPropertiesThunk;
    static ModuleMethod layoutPropertiesThunk2;
    static ModuleMethod titleLabelThunk;
    static ModuleMethod titleLabelThunk2;
    static ModuleMethod labelThunk;
    static ModuleMethod labelThunk2;
    static ModuleMethod webDb1Thunk;
    static ModuleMethod webDb1Thunk2;
    static ModuleMethod runAfterPeriodThunk;
    static ModuleMethod webDb2Thunk;
    static ModuleMethod webDb2Thunk2;
    static ModuleMethod webDb3Thunk;
    static ModuleMethod webDb3Thunk2;
    static ModuleMethod activityThunk;
    static ModuleMethod activityThunk2;

    static {
        try {
            // readResolve returns the interned symbol for the name, so every symbol built here is
            // the same object the runtime uses for that name.
            SYM_ANY = (SimpleSymbol) new SimpleSymbol("any").readResolve();
            SYM_LOOKUP_HANDLER = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            SYM_DISPATCH_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            SYM_ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            SYM_ADD_TO_GLOBAL_VARS = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            SYM_ADD_TO_COMPONENTS = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            SYM_ADD_TO_EVENTS = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            SYM_LOOKUP_IN_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-global-var-environment").readResolve();
            SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            SYM_IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            SYM_LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            SYM_ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            SYM_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("$global-var-environment").readResolve();
            SYM_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("$form-environment").readResolve();
            SYM_ACTION = (SimpleSymbol) new SimpleSymbol("Action").readResolve();
            SYM_WEBDB3_GOT_VALUE = (SimpleSymbol) new SimpleSymbol("网络微数据库3$GotValue").readResolve();
            SYM_TEXT = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            // Each type list is a chain of PairWithPosition cells ending in LList.Empty. The
            // two-element lists nest a second cell, giving for example (text any).
            LOC_TEXT_WEBDB3_GET_VALUE = PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    376916);
            SYM_WEBDB2_GOT_VALUE = (SimpleSymbol) new SimpleSymbol("网络微数据库2$GotValue").readResolve();
            LOC_TEXT_WEBDB2_GET_VALUE = PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    340049);
            SYM_WEBDB3 = (SimpleSymbol) new SimpleSymbol("网络微数据库3").readResolve();
            SYM_GOT_VALUE = (SimpleSymbol) new SimpleSymbol("GotValue").readResolve();
            SYM_WEBDB1_GOT_VALUE = (SimpleSymbol) new SimpleSymbol("网络微数据库1$GotValue").readResolve();
            LOC_OPEN_SCREEN_ARGS = PairWithPosition.make(SYM_TEXT,
                    PairWithPosition.make(SYM_ANY, LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303854),
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303848);
            SYM_NUMBER = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            LOC_RANDOM_INTEGER = PairWithPosition.make(SYM_NUMBER,
                    PairWithPosition.make(SYM_NUMBER, LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303820),
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303812);
            LOC_RUN_AFTER_PERIOD = PairWithPosition.make(SYM_NUMBER,
                    PairWithPosition.make((SimpleSymbol) new SimpleSymbol("procedure").readResolve(), LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303620),
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303612);
            LOC_CREATE_PROCEDURE = PairWithPosition.make(SYM_ANY, LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303584);
            LOC_SHOW_PROGRESS_DIALOG = PairWithPosition.make(SYM_TEXT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303389),
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303383);
            SYM_SHOW_PROGRESS_DIALOG = (SimpleSymbol) new SimpleSymbol("ShowProgressDialog").readResolve();
            SYM_NOTIFIER = (SimpleSymbol) new SimpleSymbol("信息对话框1").readResolve();
            LOC_NUMBER_GREATER = PairWithPosition.make(SYM_NUMBER,
                    PairWithPosition.make(SYM_NUMBER, LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303224),
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    303216);
            SYM_VALUE_FROM_WEBDB = (SimpleSymbol) new SimpleSymbol("$valueFromWebDB").readResolve();
            SYM_SERVICE_URL = (SimpleSymbol) new SimpleSymbol("ServiceURL").readResolve();
            SYM_WEBDB1 = (SimpleSymbol) new SimpleSymbol("网络微数据库1").readResolve();
            SYM_COLIN_TREE_FIRST_RUN = (SimpleSymbol) new SimpleSymbol("ColinTreeFirstRun1").readResolve();
            SYM_VISIBLE = (SimpleSymbol) new SimpleSymbol("Visible").readResolve();
            SYM_LABEL1 = (SimpleSymbol) new SimpleSymbol("标签1").readResolve();
            SYM_TEXT_PROPERTY = (SimpleSymbol) new SimpleSymbol("Text").readResolve();
            SYM_ORIGIN_AT_CENTER = (SimpleSymbol) new SimpleSymbol("OriginAtCenter").readResolve();
            SYM_FONT_SIZE = (SimpleSymbol) new SimpleSymbol("FontSize").readResolve();
            SYM_FONT_BOLD = (SimpleSymbol) new SimpleSymbol("FontBold").readResolve();
            SYM_LABEL2 = (SimpleSymbol) new SimpleSymbol("标签2").readResolve();
            SYM_WIDTH = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            SYM_HEIGHT = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            SYM_BACKGROUND_COLOR = (SimpleSymbol) new SimpleSymbol("BackgroundColor").readResolve();
            SYM_LAYOUT1 = (SimpleSymbol) new SimpleSymbol("层叠布局1").readResolve();
            SYM_BACK_PRESSED = (SimpleSymbol) new SimpleSymbol("BackPressed").readResolve();
            SYM_SCREEN1_BACK_PRESSED = (SimpleSymbol) new SimpleSymbol("Screen1$BackPressed").readResolve();
            SYM_INITIALIZE = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
            SYM_SCREEN1_INITIALIZE = (SimpleSymbol) new SimpleSymbol("Screen1$Initialize").readResolve();
            LOC_GET_VALUE_WEBDB1 = PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/welnelio/temp/1614717726693_0.9935285964486499-0/youngandroidproject/../src/welnelio/shgj/lyxx/Screen1.yail",
                    102485);
            SYM_GET_VALUE = (SimpleSymbol) new SimpleSymbol("GetValue").readResolve();
            SYM_WEBDB2 = (SimpleSymbol) new SimpleSymbol("网络微数据库2").readResolve();
            SYM_TITLE_VISIBLE = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
            SYM_TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            SYM_SHOW_STATUS_BAR = (SimpleSymbol) new SimpleSymbol("ShowStatusBar").readResolve();
            SYM_PACKAGE_NAME = (SimpleSymbol) new SimpleSymbol("PackageName").readResolve();
            SYM_ICON = (SimpleSymbol) new SimpleSymbol("Icon").readResolve();
            SYM_APP_NAME = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
            SYM_ALIGN_VERTICAL = (SimpleSymbol) new SimpleSymbol("AlignVertical").readResolve();
            SYM_ALIGN_HORIZONTAL = (SimpleSymbol) new SimpleSymbol("AlignHorizontal").readResolve();
            SYM_BOOLEAN = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            SYM_ACTION_BAR = (SimpleSymbol) new SimpleSymbol("ActionBar").readResolve();
            SYM_START_ACTIVITY = (SimpleSymbol) new SimpleSymbol("StartActivity").readResolve();
            SYM_DATA_TYPE_VAR = (SimpleSymbol) new SimpleSymbol("$数据类型").readResolve();
            SYM_DATA_TYPE = (SimpleSymbol) new SimpleSymbol("DataType").readResolve();
            SYM_DATA_URL_VAR = (SimpleSymbol) new SimpleSymbol("$数据url").readResolve();
            SYM_DATA_URI = (SimpleSymbol) new SimpleSymbol("DataUri").readResolve();
            SYM_PACKAGE_NAME_VAR = (SimpleSymbol) new SimpleSymbol("$包名").readResolve();
            SYM_ACTIVITY_PACKAGE = (SimpleSymbol) new SimpleSymbol("ActivityPackage").readResolve();
            SYM_CLASS_NAME_VAR = (SimpleSymbol) new SimpleSymbol("$类名").readResolve();
            SYM_ACTIVITY_CLASS = (SimpleSymbol) new SimpleSymbol("ActivityClass").readResolve();
            SYM_ACTIVITY_STARTER1 = (SimpleSymbol) new SimpleSymbol("活动启动器1").readResolve();
            SYM_P_START = (SimpleSymbol) new SimpleSymbol("p$启动").readResolve();
            SYM_LAST_LINK = (SimpleSymbol) new SimpleSymbol("g$lastlink").readResolve();
            SYM_UPDATE_INFORM = (SimpleSymbol) new SimpleSymbol("g$updateinform").readResolve();
            SYM_NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            SYM_SCREEN1 = (SimpleSymbol) new SimpleSymbol("Screen1").readResolve();
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Declares the screen's global variables, event handlers and components; in the REPL they are
    // applied to the current form at once, otherwise they are queued for $define.
    public final void run(CallContext $ctx) throws Throwable {
        // Values written in REPL mode go to this consumer. run() replaces it with a VoidConsumer
        // first, so on that path they are discarded.
        Consumer $result = $ctx.consumer;
        runtime.$instance.run();
        // Each run creates fresh environments: the form environment is named Screen1 and the
        // global one Screen1-global-vars.
        this.form$Mnenvironment = Environment.make(misc.symbol$To$String(SYM_SCREEN1).toString());
        FString string = mstrings.stringAppend(misc.symbol$To$String(SYM_SCREEN1), "-global-vars");
        this.global$Mnvar$Mnenvironment = Environment.make(string == null ? null : string.toString());
        // Cleared here so that the static reference is set only once $define completes.
        Screen1 = null;
        this.form$Mnname$Mnsymbol = SYM_SCREEN1;
        // The queues start empty on every run, so a second run does not duplicate entries.
        this.events$Mnto$Mnregister = LList.Empty;
        this.components$Mnto$Mncreate = LList.Empty;
        this.global$Mnvars$Mnto$Mncreate = LList.Empty;
        this.form$Mndo$Mnafter$Mncreation = LList.Empty;
        runtime.$instance.run();
        // In REPL mode the global gets its value immediately. Otherwise only the thunk is queued,
        // and $define evaluates it later, after the components exist.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SYM_UPDATE_INFORM, ""), $result);
        } else {
            addToGlobalVars(SYM_UPDATE_INFORM, updateInformThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SYM_LAST_LINK, ""), $result);
        } else {
            addToGlobalVars(SYM_LAST_LINK, lastLinkThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // The REPL binds p$启动 directly to the four-argument pStartThunkWithArgs. The non-REPL
            // path queues pStartThunk, and the result of applying it becomes the binding when
            // $define runs.
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SYM_P_START, pStartThunkWithArgs), $result);
        } else {
            addToGlobalVars(SYM_P_START, pStartThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // These nine property sets on the screen are the same ones that
            // initializeScreenProperties makes. Outside the REPL they are wrapped in a Promise, so
            // $define forces them once, before components are created.
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ACTION_BAR, Boolean.TRUE, SYM_BOOLEAN);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ALIGN_HORIZONTAL, ALIGN_HORIZONTAL_VALUE, SYM_NUMBER);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ALIGN_VERTICAL, ALIGN_VERTICAL_VALUE, SYM_NUMBER);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_APP_NAME, "魔都公交", SYM_TEXT);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ICON, "cmt.png", SYM_TEXT);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_PACKAGE_NAME, "welnelio.shgj.lyxx", SYM_TEXT);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_SHOW_STATUS_BAR, Boolean.TRUE, SYM_BOOLEAN);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_TITLE, "Screen1", SYM_TEXT);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN), $result);
        } else {
            addToFormDoAfterCreation(new Promise(formAfterCreationThunk));
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // The handler is stored under its full name, Screen1$Initialize, which is the key
            // lookupHandler builds when the event fires.
            runtime.addToCurrentFormEnvironment(SYM_SCREEN1_INITIALIZE, Screen1$Initialize);
        } else {
            addToFormEnvironment(SYM_SCREEN1_INITIALIZE, Screen1$Initialize);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Registering the delegation makes the runtime route this component and event through
            // dispatchEvent.
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Screen1",
                    "Initialize");
        } else {
            addToEvents(SYM_SCREEN1, SYM_INITIALIZE);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_SCREEN1_BACK_PRESSED, Screen1$BackPressed);
        } else {
            addToFormEnvironment(SYM_SCREEN1_BACK_PRESSED, Screen1$BackPressed);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Screen1",
                    "BackPressed");
        } else {
            addToEvents(SYM_SCREEN1, SYM_BACK_PRESSED);
        }
        // Each field is nulled before its declaration; outside the REPL, $define fills it later.
        this.层叠布局1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1,
                    "com.google.appinventor.components.runtime.AbsoluteArrangement", SYM_LAYOUT1, layoutPropertiesThunk), $result);
        } else {
            // 层叠布局1 is queued before 标签2 because 标签2 names it as its container, and $define looks
            // the container up in the form environment when it creates each component.
            addToComponents(SYM_SCREEN1, "com.google.appinventor.components.runtime.AbsoluteArrangement", SYM_LAYOUT1, layoutPropertiesThunk2);
        }
        this.标签2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_LAYOUT1, "com.google.appinventor.components.runtime.Label",
                    SYM_LABEL2, titleLabelThunk), $result);
        } else {
            addToComponents(SYM_LAYOUT1, "com.google.appinventor.components.runtime.Label", SYM_LABEL2, titleLabelThunk2);
        }
        this.标签1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, "com.google.appinventor.components.runtime.Label",
                    SYM_LABEL1, labelThunk), $result);
        } else {
            addToComponents(SYM_SCREEN1, "com.google.appinventor.components.runtime.Label", SYM_LABEL1, labelThunk2);
        }
        this.ColinTreeFirstRun1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // An init thunk of #f means no designer properties. $define still creates this
            // component and calls Initialize on it, but skips it in the property pass.
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1,
                    "cn.colintree.aix.ColinTreeFirstRun.ColinTreeFirstRun", SYM_COLIN_TREE_FIRST_RUN, Boolean.FALSE), $result);
        } else {
            addToComponents(SYM_SCREEN1, "cn.colintree.aix.ColinTreeFirstRun.ColinTreeFirstRun", SYM_COLIN_TREE_FIRST_RUN, Boolean.FALSE);
        }
        this.网络微数据库1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1,
                    "com.google.appinventor.components.runtime.TinyWebDB", SYM_WEBDB1, webDb1Thunk), $result);
        } else {
            addToComponents(SYM_SCREEN1, "com.google.appinventor.components.runtime.TinyWebDB", SYM_WEBDB1, webDb1Thunk2);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Each TinyWebDB is declared together with its GotValue handler and event
            // registration, so the handler is bound before the component can deliver a reply.
            runtime.addToCurrentFormEnvironment(SYM_WEBDB1_GOT_VALUE, 网络微数据库1$GotValue);
        } else {
            addToFormEnvironment(SYM_WEBDB1_GOT_VALUE, 网络微数据库1$GotValue);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St,
                    "网络微数据库1", "GotValue");
        } else {
            addToEvents(SYM_WEBDB1, SYM_GOT_VALUE);
        }
        this.网络微数据库2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1,
                    "com.google.appinventor.components.runtime.TinyWebDB", SYM_WEBDB2, webDb2Thunk), $result);
        } else {
            addToComponents(SYM_SCREEN1, "com.google.appinventor.components.runtime.TinyWebDB", SYM_WEBDB2, webDb2Thunk2);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_WEBDB2_GOT_VALUE, 网络微数据库2$GotValue);
        } else {
            addToFormEnvironment(SYM_WEBDB2_GOT_VALUE, 网络微数据库2$GotValue);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St,
                    "网络微数据库2", "GotValue");
        } else {
            addToEvents(SYM_WEBDB2, SYM_GOT_VALUE);
        }
        this.网络微数据库3 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1,
                    "com.google.appinventor.components.runtime.TinyWebDB", SYM_WEBDB3, webDb3Thunk), $result);
        } else {
            addToComponents(SYM_SCREEN1, "com.google.appinventor.components.runtime.TinyWebDB", SYM_WEBDB3, webDb3Thunk2);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_WEBDB3_GOT_VALUE, 网络微数据库3$GotValue);
        } else {
            addToFormEnvironment(SYM_WEBDB3_GOT_VALUE, 网络微数据库3$GotValue);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St,
                    "网络微数据库3", "GotValue");
        } else {
            addToEvents(SYM_WEBDB3, SYM_GOT_VALUE);
        }
        this.信息对话框1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1,
                    "com.google.appinventor.components.runtime.Notifier", SYM_NOTIFIER, Boolean.FALSE), $result);
        } else {
            addToComponents(SYM_SCREEN1, "com.google.appinventor.components.runtime.Notifier", SYM_NOTIFIER, Boolean.FALSE);
        }
        this.活动启动器1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1,
                    "com.google.appinventor.components.runtime.ActivityStarter", SYM_ACTIVITY_STARTER1, activityThunk), $result);
        } else {
            addToComponents(SYM_SCREEN1, "com.google.appinventor.components.runtime.ActivityStarter", SYM_ACTIVITY_STARTER1, activityThunk2);
        }
        runtime.initRuntime();
    }

    /**
     * Returns the same empty string that the REPL branch of run uses as the starting value of
     * g$updateinform and g$lastlink.
     */
    static String returnEmptyString() {
        return "";
    }

    static String returnEmptyStringSecond() {
        return "";
    }

    /**
     * Copies the arguments onto 活动启动器1 as ActivityClass, ActivityPackage, DataUri and DataType,
     * each coerced to text. It then calls StartActivity with no arguments and returns that call's
     * result. The Action property is not touched here; activityActionValue sets it.
     */
    static Object startActivityInvoke(Object packageName, Object className, Object dataURL, Object dataType) throws Throwable {
        if (className instanceof Package) {
            className = runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_CLASS_NAME_VAR), " 未定义"), "运行错误");
        }
        runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_ACTIVITY_CLASS, className, SYM_TEXT);
        if (packageName instanceof Package) {
            packageName = runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_PACKAGE_NAME_VAR), " 未定义"), "运行错误");
        }
        runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_ACTIVITY_PACKAGE, packageName, SYM_TEXT);
        if (dataURL instanceof Package) {
            dataURL = runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_DATA_URL_VAR), " 未定义"), "运行错误");
        }
        runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_DATA_URI, dataURL, SYM_TEXT);
        if (dataType instanceof Package) {
            dataType = runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_DATA_TYPE_VAR), " 未定义"), "运行错误");
        }
        runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_DATA_TYPE, dataType, SYM_TEXT);
        return runtime.callComponentMethod(SYM_ACTIVITY_STARTER1, SYM_START_ACTIVITY, LList.Empty, LList.Empty);
    }

    /**
     * Returns the static four-argument procedure built in the constructor; that field is
     * reassigned on each construction.
     */
    static Procedure startActivityProcedureBody() {
        return startActivityProcedure;
    }

    /**
     * Performs the same property sets as startActivityInvoke, in the same order, followed by the
     * same StartActivity call.
     */
    static Object startActivityInvokeCopy(Object packageName, Object className, Object dataURL, Object dataType) throws Throwable {
        if (className instanceof Package) {
            className = runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_CLASS_NAME_VAR), " 未定义"), "运行错误");
        }
        runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_ACTIVITY_CLASS, className, SYM_TEXT);
        if (packageName instanceof Package) {
            packageName = runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_PACKAGE_NAME_VAR), " 未定义"), "运行错误");
        }
        runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_ACTIVITY_PACKAGE, packageName, SYM_TEXT);
        if (dataURL instanceof Package) {
            dataURL = runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_DATA_URL_VAR), " 未定义"), "运行错误");
        }
        runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_DATA_URI, dataURL, SYM_TEXT);
        if (dataType instanceof Package) {
            dataType = runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_DATA_TYPE_VAR), " 未定义"), "运行错误");
        }
        runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_DATA_TYPE, dataType, SYM_TEXT);
        return runtime.callComponentMethod(SYM_ACTIVITY_STARTER1, SYM_START_ACTIVITY, LList.Empty, LList.Empty);
    }

    /**
     * Returns the result of the last setter, which sets TitleVisible to false.
     */
    static Object initializeScreenProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ACTION_BAR, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ALIGN_HORIZONTAL, ALIGN_HORIZONTAL_VALUE, SYM_NUMBER);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ALIGN_VERTICAL, ALIGN_VERTICAL_VALUE, SYM_NUMBER);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_APP_NAME, "魔都公交", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ICON, "cmt.png", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_PACKAGE_NAME, "welnelio.shgj.lyxx", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_SHOW_STATUS_BAR, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_TITLE, "Screen1", SYM_TEXT);
        return runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
    }

    /**
     * Starts the lookup chain by asking 网络微数据库2 for tag 3updateinform; the reply arrives in
     * 网络微数据库2$GotValue. setThisForm runs first so that component symbols resolve against this
     * screen.
     */
    public Object Screen1$Initialize() throws Throwable {
        runtime.setThisForm();
        return runtime.callComponentMethod(SYM_WEBDB2, SYM_GET_VALUE, LList.list1("3updateinform"), LOC_GET_VALUE_WEBDB1);
    }

    /**
     * Calls the runtime's close-application primitive with no arguments, so the Back key closes
     * the app.
     */
    public Object Screen1$BackPressed() throws Throwable {
        runtime.setThisForm();
        return runtime.callYailPrimitive(runtime.close$Mnapplication, LList.Empty, LList.Empty, "close application");
    }

    /**
     * Makes 层叠布局1 fill its parent in both directions on a 0xFFFFFF background; layoutProperties
     * sets the same three values.
     */
    static Object layoutPropertiesCopy() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_LAYOUT1, SYM_BACKGROUND_COLOR, COLOR_WHITE, SYM_NUMBER);
        runtime.setAndCoerceProperty$Ex(SYM_LAYOUT1, SYM_HEIGHT, LENGTH_FILL_PARENT, SYM_NUMBER);
        return runtime.setAndCoerceProperty$Ex(SYM_LAYOUT1, SYM_WIDTH, LENGTH_FILL_PARENT, SYM_NUMBER);
    }

    static Object layoutProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_LAYOUT1, SYM_BACKGROUND_COLOR, COLOR_WHITE, SYM_NUMBER);
        runtime.setAndCoerceProperty$Ex(SYM_LAYOUT1, SYM_HEIGHT, LENGTH_FILL_PARENT, SYM_NUMBER);
        return runtime.setAndCoerceProperty$Ex(SYM_LAYOUT1, SYM_WIDTH, LENGTH_FILL_PARENT, SYM_NUMBER);
    }

    /**
     * Sets 标签2, which sits inside 层叠布局1, to bold at size 20 with its origin at the center and text
     * V1.0.
     */
    static Object titleLabelProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_FONT_BOLD, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_FONT_SIZE, FONT_SIZE, SYM_NUMBER);
        runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_ORIGIN_AT_CENTER, Boolean.TRUE, SYM_BOOLEAN);
        return runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_TEXT_PROPERTY, "V1.0", SYM_TEXT);
    }

    static Object titleLabelPropertiesCopy() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_FONT_BOLD, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_FONT_SIZE, FONT_SIZE, SYM_NUMBER);
        runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_ORIGIN_AT_CENTER, Boolean.TRUE, SYM_BOOLEAN);
        return runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_TEXT_PROPERTY, "V1.0", SYM_TEXT);
    }

    /**
     * Gives 标签1 the local version text 1.0 and hides it. 网络微数据库1$GotValue reads this Text as the
     * number it compares against.
     */
    static Object labelProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_LABEL1, SYM_TEXT_PROPERTY, "1.0", SYM_TEXT);
        return runtime.setAndCoerceProperty$Ex(SYM_LABEL1, SYM_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
    }

    static Object labelPropertiesCopy() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_LABEL1, SYM_TEXT_PROPERTY, "1.0", SYM_TEXT);
        return runtime.setAndCoerceProperty$Ex(SYM_LABEL1, SYM_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
    }

    /**
     * Points 网络微数据库1 at its web database service. 网络微数据库2 and 网络微数据库3 are given the same URL, so
     * the three lookups differ only in the tag each one requests.
     */
    static Object webDb1ServiceUrl() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_WEBDB1, SYM_SERVICE_URL, "http://tinywebdb.appinventor.space/webdb-YOUR_DATABASE_ID", SYM_TEXT);
    }

    static Object webDb1ServiceUrlCopy() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_WEBDB1, SYM_SERVICE_URL, "http://tinywebdb.appinventor.space/webdb-YOUR_DATABASE_ID", SYM_TEXT);
    }

    // Compares the published version with the local one (标签1): a newer version shows a notice and
    // opens the update link after a delay, otherwise the home page is opened.
    public Object 网络微数据库1$GotValue(Object tag, Object valueFromWebDb) throws Throwable {
        runtime.sanitizeComponentData(tag);
        // Converts the raw reply into a YAIL value before it is compared.
        Object valueFromWebDb2 = runtime.sanitizeComponentData(valueFromWebDb);
        Object valueFromWebDb3 = valueFromWebDb2;
        runtime.setThisForm();
        // The > primitive coerces both sides to numbers using LOC_NUMBER_GREATER. For example, a
        // reply of 1.1 against 标签1's 1.0 gives true, while a reply of 1.0 gives false.
        Object condition = runtime.callYailPrimitive(Scheme.numGrt, LList.list2(valueFromWebDb3 instanceof Package ? runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_VALUE_FROM_WEBDB), " 未定义"), "运行错误") : valueFromWebDb3, runtime.get$Mnproperty.apply2(SYM_LABEL1, SYM_TEXT_PROPERTY)), LOC_NUMBER_GREATER, ">");
        if (condition != Boolean.FALSE) {
            // The dialog message is g$updateinform, stored earlier by 网络微数据库2$GotValue; the null
            // value is used if it was never set.
            runtime.callComponentMethod(SYM_NOTIFIER, SYM_SHOW_PROGRESS_DIALOG, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_UPDATE_INFORM, runtime.$Stthe$Mnnull$Mnvalue$St), "检测到新版本"), LOC_SHOW_PROGRESS_DIALOG);
            // Passes RUN_AFTER_DELAY_MS and a YAIL procedure wrapping runAfterPeriodThunk to
            // run-after-period, and returns that primitive's result. Homepage is not opened on
            // this branch.
            return runtime.callYailPrimitive(runtime.run$Mnafter$Mnperiod, LList.list2(RUN_AFTER_DELAY_MS, runtime.callYailPrimitive(runtime.create$Mnyail$Mnprocedure, LList.list1(runAfterPeriodThunk), LOC_CREATE_PROCEDURE, "create procedure")), LOC_RUN_AFTER_PERIOD, "run after period");
        }
        // Reached when the fetched value is not greater: opens Homepage with a start value drawn
        // from 1 to 5, for example 3.
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen$Mnwith$Mnstart$Mnvalue, LList.list2("Homepage", runtime.callYailPrimitive(runtime.random$Mninteger, LList.list2(RANDOM_MIN, RANDOM_MAX), LOC_RANDOM_INTEGER, "random integer")), LOC_OPEN_SCREEN_ARGS, "open another screen with start value");
    }

    // Calls the start procedure with the last link as data URL.
    static Object openLastLink() throws Throwable {
        // Calls the current value of p$启动 with four arguments: empty strings except the third,
        // which is g$lastlink. Both globals are read at call time with the null value as default,
        // so the result depends on 网络微数据库3$GotValue having stored g$lastlink first.
        return Scheme.applyToArgs.applyN(new Object[]{runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_P_START,
                runtime.$Stthe$Mnnull$Mnvalue$St), "", "",
                runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_LAST_LINK, runtime.$Stthe$Mnnull$Mnvalue$St), ""});
    }

    static Object webDb2ServiceUrl() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_WEBDB2, SYM_SERVICE_URL, "http://tinywebdb.appinventor.space/webdb-YOUR_DATABASE_ID", SYM_TEXT);
    }

    static Object webDb2ServiceUrlCopy() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_WEBDB2, SYM_SERVICE_URL, "http://tinywebdb.appinventor.space/webdb-YOUR_DATABASE_ID", SYM_TEXT);
    }

    /**
     * Second step of the chain. It asks 网络微数据库3 for tag 3lastlink, then stores this reply as
     * g$updateinform. The request is issued first, and the store follows in this same call.
     */
    public Object 网络微数据库2$GotValue(Object tag, Object valueFromWebDb) throws Throwable {
        runtime.sanitizeComponentData(tag);
        Object valueFromWebDb2 = runtime.sanitizeComponentData(valueFromWebDb);
        Object valueFromWebDb3 = valueFromWebDb2;
        runtime.setThisForm();
        runtime.callComponentMethod(SYM_WEBDB3, SYM_GET_VALUE, LList.list1("3lastlink"), LOC_TEXT_WEBDB2_GET_VALUE);
        return runtime.addGlobalVarToCurrentFormEnvironment(SYM_UPDATE_INFORM, valueFromWebDb3 instanceof Package ? runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_VALUE_FROM_WEBDB), " 未定义"), "运行错误") : valueFromWebDb3);
    }

    static Object webDb3ServiceUrl() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_WEBDB3, SYM_SERVICE_URL, "http://tinywebdb.appinventor.space/webdb-YOUR_DATABASE_ID", SYM_TEXT);
    }

    static Object webDb3ServiceUrlCopy() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_WEBDB3, SYM_SERVICE_URL, "http://tinywebdb.appinventor.space/webdb-YOUR_DATABASE_ID", SYM_TEXT);
    }

    /**
     * Third step of the chain. It asks 网络微数据库1 for tag 3lastversion, whose reply is the version
     * compared in 网络微数据库1$GotValue, then stores this reply as g$lastlink for openLastLink.
     */
    public Object 网络微数据库3$GotValue(Object tag, Object valueFromWebDb) throws Throwable {
        runtime.sanitizeComponentData(tag);
        Object valueFromWebDb2 = runtime.sanitizeComponentData(valueFromWebDb);
        Object valueFromWebDb1 = valueFromWebDb2;
        runtime.setThisForm();
        runtime.callComponentMethod(SYM_WEBDB1, SYM_GET_VALUE, LList.list1("3lastversion"), LOC_TEXT_WEBDB3_GET_VALUE);
        return runtime.addGlobalVarToCurrentFormEnvironment(SYM_LAST_LINK, valueFromWebDb1 instanceof Package ? runtime.signalRuntimeError(mstrings.stringAppend("变量 ", runtime.getDisplayRepresentation(SYM_VALUE_FROM_WEBDB), " 未定义"), "运行错误") : valueFromWebDb1);
    }

    /**
     * Sets the Android VIEW action, which together with the DataUri set in startActivityInvoke
     * asks the system to display that URI.
     */
    static Object activityActionValue() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_ACTION, "android.intent.action.VIEW", SYM_TEXT);
    }

    static Object activityActionValueCopy() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_ACTIVITY_STARTER1, SYM_ACTION, "android.intent.action.VIEW", SYM_TEXT);
    }

    @Override
    public String $signature() {
        return "2a3bbc3259dcede23b984d3543c64b16";
    }

    @Override
    public Environment $formEnvironment() {
        return this.form$Mnenvironment;
    }

    @Override
    public Environment $globalVarEnvironment() {
        return this.global$Mnvar$Mnenvironment;
    }

    /**
     * Throws NullPointerException if called before run has created the environment.
     */
    public void addToFormEnvironment(Symbol name, Object value) {
        this.form$Mnenvironment.put(name, value);
    }

    /**
     * Returns default$Mnvalue when the environment does not exist yet or the name is unbound, so a
     * lookup before run does not throw.
     */
    public Object lookupInFormEnvironment(Symbol name, Object default$Mnvalue) {
        boolean isMissing;
        Environment environment = this.form$Mnenvironment;
        if (environment == null) {
            isMissing = true;
        } else {
            isMissing = false;
        }
        if (isMissing) {
            return default$Mnvalue;
        }
        return environment.isBound(name) ? environment.get(name) : default$Mnvalue;
    }

    /**
     * Unlike the lookup, this reads the environment directly, so it throws NullPointerException if
     * called before run.
     */
    public boolean isBoundInFormEnvironment(Symbol name) {
        return this.form$Mnenvironment.isBound(name);
    }

    public void addToGlobalVarEnvironment(Symbol name, Object value) {
        this.global$Mnvar$Mnenvironment.put(name, value);
    }

    /**
     * Follows the same pattern as lookupInFormEnvironment: returns the default when the global
     * environment is missing or the name is unbound.
     */
    public Object lookupInGlobalVarEnvironment(Symbol name, Object default$Mnvalue) {
        boolean isMissing;
        Environment environment = this.global$Mnvar$Mnenvironment;
        if (environment == null) {
            isMissing = true;
        } else {
            isMissing = false;
        }
        if (isMissing) {
            return default$Mnvalue;
        }
        return environment.isBound(name) ? environment.get(name) : default$Mnvalue;
    }

    /**
     * Conses onto the head. For example, after adding (Screen1 Initialize) and then (Screen1
     * BackPressed), the list begins with BackPressed.
     */
    public void addToEvents(Object component$Mnname, Object event$Mnname) {
        this.events$Mnto$Mnregister = lists.cons(lists.cons(component$Mnname, event$Mnname), this.events$Mnto$Mnregister);
    }

    /**
     * Stores the four values in the positions $define reads them from: car is the container, cadr
     * the type, caddr the name, and cadddr the init thunk.
     */
    public void addToComponents(Object container$Mnname, Object component$Mntype, Object component$Mnname, Object init$Mnthunk) {
        LList lst = LList.list4(container$Mnname, component$Mntype, component$Mnname, init$Mnthunk);
        this.components$Mnto$Mncreate = lists.cons(lst, this.components$Mnto$Mncreate);
    }

    public void addToGlobalVars(Object var, Object val$Mnthunk) {
        LList lst = LList.list2(var, val$Mnthunk);
        this.global$Mnvars$Mnto$Mncreate = lists.cons(lst, this.global$Mnvars$Mnto$Mncreate);
    }

    /**
     * Conses at the head; $define reverses the list before forcing, so thunks run in the order
     * they were added.
     */
    public void addToFormDoAfterCreation(Object thunk) {
        this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
    }

    /**
     * Returns true only when a handler was applied without throwing. The args array is turned into
     * a Scheme list that supplies the handler's arguments.
     */
    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        Object handler;
        boolean result = false;
        // A null component name marks a generic event. Its handler is looked up by event name
        // alone in the global-variable environment, and if none is found the result stays false.
        if (componentName == null) {
            SimpleSymbol simpleSymbol = misc.string$To$Symbol(eventName);
            handler = lookupInGlobalVarEnvironment(simpleSymbol);
            if (handler != null) {
                try {
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    result = true;
                } catch (PermissionException e) {
                    PermissionDenied(component, eventName, e.getPermissionNeeded());
                } catch (Throwable th) {
                    handleException(th, getSimpleName(component), eventName);
                }
            }
        } else {
            SimpleSymbol simpleSymbol2 = misc.string$To$Symbol(componentName);
            // The component name must be bound in the form environment, and bound to this very
            // component object. An identity mismatch leaves the result false without running
            // anything.
            if (isBoundInFormEnvironment(simpleSymbol2)) {
                if (lookupInFormEnvironment(simpleSymbol2) == component) {
                    handler = lookupHandler(componentName, eventName);
                    try {
                        Scheme.apply.apply2(handler, LList.makeList(args, 0));
                        result = true;
                    } catch (PermissionException e2) {
                        // For any component other than the form, this condition is true. For the
                        // form it is true unless the failing event is PermissionDenied itself, so
                        // a permission failure inside the form's own PermissionDenied handler goes
                        // to handleException instead of re-entering PermissionDenied.
                        if (this == component ? !Scheme.isEqual.apply(eventName, "PermissionDenied") : this != component) {
                            PermissionDenied(component, eventName, e2.getPermissionNeeded());
                        } else {
                            handleException(e2, componentName, eventName);
                        }
                    } catch (Throwable th2) {
                        // Reports the error under the component's name, falling back to its class
                        // name when that name is empty.
                        String name = GetComponentName(component);
                        String displayName = name;
                        if (strings.isString$Eq(name, "")) {
                            displayName = getSimpleName(component);
                        }
                        handleException(th2, displayName, eventName);
                    }
                }
            } else {
                // The name is not in the form environment, so the delegation is removed and this
                // event is no longer routed here.
                EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
            }
        }
        return result;
    }

    /**
     * Builds the full event name and looks it up with #f as the default. For example, 网络微数据库1 and
     * GotValue give the key 网络微数据库1$GotValue under which run stored the handler.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
    }

    // Builds the screen: registers events, runs the deferred form setup, creates the components,
    // initializes global variables, then runs the component init thunks and Initialize calls.
    @Override
    public void $define() {
        try {
            // Makes Scheme the default language before run, so the Scheme procedures used below
            // resolve against it.
            Language currentDialect = Scheme.getInstance();
            Language.setDefaults(currentDialect);
            try {
                // An exception from run is reported rather than propagated, and $define continues
                // with whatever had been queued before the failure.
                run();
            } catch (Exception e) {
                handleException(e, null, null);
            }
            // Binds the screen under Screen1 in the form environment, so components declared with
            // Screen1 as their container can find it.
            Screen1 = this;
            addToFormEnvironment(SYM_SCREEN1, this);
            LList register$Mnthese = this.events$Mnto$Mnregister;
            Object obj = register$Mnthese;
            // Walks the events in list order, which is reverse declaration order because
            // addToEvents conses at the head.
            while (obj != LList.Empty) {
                Pair pair;
                try {
                    pair = (Pair) obj;
                } catch (ClassCastException e2) {
                    throw new WrongType(e2, "arg0", -2, obj);
                }
                Object event$Mninfo = pair.getCar();
                Object component$Mnname = lists.car.apply1(event$Mninfo);
                String componentNameString = component$Mnname == null ? null : component$Mnname.toString();
                Object event$Mnname = lists.cdr.apply1(event$Mninfo);
                EventDispatcher.registerEventForDelegation(this, componentNameString, event$Mnname == null ? null : event$Mnname.toString());
                obj = pair.getCdr();
            }
            try {
                // Reversing restores declaration order, so each container, for example 层叠布局1, is
                // created and bound before a child such as 标签2 that names it.
                LList components = lists.reverse(this.components$Mnto$Mncreate);
                // Queued last, so after reversal *the-null-value* is the last global defined.
                addToGlobalVars(SYM_NULL_VALUE, nullValueThunk);
                Object lst = lists.reverse(this.form$Mndo$Mnafter$Mncreation);
                // Forces each queued promise once, here the screen-property setup, before any
                // component is created.
                while (lst != LList.Empty) {
                    Pair pair3;
                    try {
                        pair3 = (Pair) lst;
                    } catch (ClassCastException e3) {
                        throw new WrongType(e3, "arg0", -2, lst);
                    }
                    misc.force(pair3.getCar());
                    lst = pair3.getCdr();
                }
                Object obj4 = components;
                while (obj4 != LList.Empty) {
                    Pair pair4;
                    try {
                        pair4 = (Pair) obj4;
                    } catch (ClassCastException e6) {
                        throw new WrongType(e6, "arg0", -2, obj4);
                    }
                    Object component$Mninfo = pair4.getCar();
                    Object component$Mnname2 = lists.caddr.apply1(component$Mninfo);
                    lists.cadddr.apply1(component$Mninfo);
                    Object component$Mntype = lists.cadr.apply1(component$Mninfo);
                    Object container$Mnname = lists.car.apply1(component$Mninfo);
                    Symbol containerSymbol;
                    try {
                        containerSymbol = (Symbol) container$Mnname;
                    } catch (ClassCastException e5) {
                        throw new WrongType(e5, "lookup-in-form-environment", 0, container$Mnname);
                    }
                    // Constructs the component with its container object, stores it in the field
                    // of the same name, then binds it in the form environment for later children
                    // and for dispatchEvent.
                    Object component$Mncontainer = lookupInFormEnvironment(containerSymbol);
                    Object component$Mnobject = Invoke.make.apply2(component$Mntype, component$Mncontainer);
                    SlotSet.setField.apply3(this, component$Mnname2, component$Mnobject);
                    Symbol componentSymbol;
                    try {
                        componentSymbol = (Symbol) component$Mnname2;
                    } catch (ClassCastException e4) {
                        throw new WrongType(e4, "add-to-form-environment", 0, component$Mnname2);
                    }
                    addToFormEnvironment(componentSymbol, component$Mnobject);
                    obj4 = pair4.getCdr();
                }
                // Global thunks run after the components exist, in declaration order.
                Object obj5 = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
                while (obj5 != LList.Empty) {
                    Pair pair6;
                    try {
                        pair6 = (Pair) obj5;
                    } catch (ClassCastException e8) {
                        throw new WrongType(e8, "arg0", -2, obj5);
                    }
                    Object var$Mnval = pair6.getCar();
                    Object var = lists.car.apply1(var$Mnval);
                    Object val$Mnthunk = lists.cadr.apply1(var$Mnval);
                    Symbol varSymbol;
                    try {
                        varSymbol = (Symbol) var;
                    } catch (ClassCastException e7) {
                        throw new WrongType(e7, "add-to-global-var-environment", 0, var);
                    }
                    addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(val$Mnthunk));
                    obj5 = pair6.getCdr();
                }
                // Third pass: runs each component's designer-property thunk, skipping the #f
                // entries.
                Object obj6 = components;
                while (obj6 != LList.Empty) {
                    Pair pair8;
                    try {
                        pair8 = (Pair) obj6;
                    } catch (ClassCastException e9) {
                        throw new WrongType(e9, "arg0", -2, obj6);
                    }
                    Object component$Mninfo2 = pair8.getCar();
                    lists.caddr.apply1(component$Mninfo2);
                    Object init$Mnthunk = lists.cadddr.apply1(component$Mninfo2);
                    if (init$Mnthunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(init$Mnthunk);
                    }
                    obj6 = pair8.getCdr();
                }
                // Final pass: calls callInitialize on each component, read back from its field,
                // after all properties have been set.
                Object obj9 = components;
                while (obj9 != LList.Empty) {
                    Pair pair10;
                    try {
                        pair10 = (Pair) obj9;
                    } catch (ClassCastException e10) {
                        throw new WrongType(e10, "arg0", -2, obj9);
                    }
                    Object component$Mninfo3 = pair10.getCar();
                    Object component$Mnname3 = lists.caddr.apply1(component$Mninfo3);
                    lists.cadddr.apply1(component$Mninfo3);
                    callInitialize(SlotGet.field.apply2(this, component$Mnname3));
                    obj9 = pair10.getCdr();
                }
            } catch (YailRuntimeError e11) {
                handleException(e11, null, null);
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Joins the names of the given symbols into one symbol; for example, a and b give ab. The
     * names are collected in reverse, then reverseInPlace restores their order before
     * string-append. A non-symbol argument raises WrongType.
     */
    public static SimpleSymbol symbolAppend(Object[] args) throws Throwable {
        LList symbols = LList.makeList(args, 0);
        Procedure procedure = Scheme.apply;
        Object moduleMethod = Scheme.getInstance().lookup("string-append");
        LList lst = LList.Empty;
        Object tail = symbols;
        while (tail != LList.Empty) {
            Pair pair;
            try {
                pair = (Pair) tail;
            } catch (ClassCastException e2) {
                throw new WrongType(e2, "arg0", -2, tail);
            }
            tail = pair.getCdr();
            Object obj = pair.getCar();
            Symbol symbol;
            try {
                symbol = (Symbol) obj;
            } catch (ClassCastException e) {
                throw new WrongType(e, "symbol->string", 1, obj);
            }
            lst = Pair.make(misc.symbol$To$String(symbol), lst);
        }
        Object appended = procedure.apply2(moduleMethod, LList.reverseInPlace(lst));
        CharSequence sequence;
        try {
            sequence = (CharSequence) appended;
        } catch (ClassCastException e3) {
            throw new WrongType(e3, "string->symbol", 1, appended);
        }
        return misc.string$To$Symbol(sequence);
    }

    /**
     * Returns the same null that lookupInGlobalVarEnvironment(name) uses as its default.
     */
    static Object returnNull() {
        return null;
    }

    /**
     * Returns #f when the name is unbound. In dispatchEvent that #f never equals a component, so
     * the identity check fails.
     */
    public Object lookupInFormEnvironment(Symbol name) {
        return lookupInFormEnvironment(name, Boolean.FALSE);
    }

    /**
     * Defaults to null, which dispatchEvent's generic-event branch tests to decide whether a
     * handler exists.
     */
    public Object lookupInGlobalVarEnvironment(Symbol name) {
        return lookupInGlobalVarEnvironment(name, null);
    }

    /**
     * Runnable entry point. It swaps in a VoidConsumer so values written by run($ctx) are
     * discarded, runs the body, then passes the saved consumer and any throwable to
     * ModuleBody.runCleanup.
     */
    @Override
    public void run() {
        CallContext $ctx = CallContext.getInstance();
        Consumer $result = $ctx.consumer;
        $ctx.consumer = VoidConsumer.instance;
        Throwable $ex;
        try {
            run($ctx);
            $ex = null;
        } catch (Throwable th) {
            $ex = th;
        }
        ModuleBody.runCleanup($ctx, $ex, $result);
    }

    /**
     * Throws any throwable without wrapping it. The cast to T is erased, so checked exceptions
     * pass through unchecked, and the RuntimeException return type lets callers write throw
     * rethrow$(th).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
