package me.bakumon.library;

public final class R {
    private R() {}

    public static final class anim {
        /**
         * 消息入场动画
         */
        public static final int bulletin_item_enter = 2130771996;
        /**
         * 消息退场动画
         */
        public static final int bulletin_item_leave = 2130771997;

        private anim() {}
    }

    public static final class attr {
        /**
         * 入场动画资源 id
         */
        public static final int bulletinEnterAnim = 2130968665;
        /**
         * 消息时间间隔
         */
        public static final int bulletinInterval = 2130968666;
        /**
         * 退场动画资源 id
         */
        public static final int bulletinLeaveAnim = 2130968667;

        private attr() {}
    }

    public static final class drawable {
        public static final int icon_notice = 2131230973;

        public static final int simple_item_shape_bg = 2131231183;

        private drawable() {}
    }

    public static final class id {
        public static final int iv_image = 2131296678;

        public static final int tv_content = 2131297152;

        private id() {}
    }

    public static final class layout {
        public static final int simple_item = 2131493163;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131886135;

        private string() {}
    }

    public static final class styleable {
        public static final int BulletinView_bulletinEnterAnim = 0;

        public static final int BulletinView_bulletinInterval = 1;

        public static final int BulletinView_bulletinLeaveAnim = 2;

        /**
         * 消息 View 属性
         *
         * @attr name me.bakumon.library:bulletinEnterAnim
         *
         * @attr name me.bakumon.library:bulletinInterval
         *
         * @attr name me.bakumon.library:bulletinLeaveAnim
         */
        public static final int[] BulletinView = {
            0x7f040059, 0x7f04005a, 0x7f04005b
        };

        private styleable() {}
    }
}
