public class ClientScriptOps {
	int slotA;
	int slotB;

	ClientScriptOps() {
	}

	/**
	 * Each call builds a new array whose order is the order listed, so a caller may reorder or
	 * overwrite its copy without affecting other callers. The Opcode elements themselves are
	 * shared.
	 */
	public static InstructionOpcode[] getAllOpcodes(int force) {
		return new InstructionOpcode[] { InstructionOpcode.aClass252_3041, InstructionOpcode.aClass252_3650,
				InstructionOpcode.aClass252_3522, InstructionOpcode.aClass252_3539,
				InstructionOpcode.aClass252_3159, InstructionOpcode.aClass252_3574,
				InstructionOpcode.aClass252_3776, InstructionOpcode.aClass252_3281,
				InstructionOpcode.aClass252_3307, InstructionOpcode.aClass252_3895,
				InstructionOpcode.aClass252_3226, InstructionOpcode.aClass252_3566,
				InstructionOpcode.aClass252_3881, InstructionOpcode.aClass252_3499,
				InstructionOpcode.aClass252_2997, InstructionOpcode.aClass252_3162,
				InstructionOpcode.aClass252_3164, InstructionOpcode.aClass252_3389,
				InstructionOpcode.aClass252_3245, InstructionOpcode.aClass252_3485,
				InstructionOpcode.aClass252_3500, InstructionOpcode.aClass252_3800,
				InstructionOpcode.aClass252_3627, InstructionOpcode.aClass252_2893,
				InstructionOpcode.aClass252_3617, InstructionOpcode.aClass252_3567,
				InstructionOpcode.aClass252_2882, InstructionOpcode.aClass252_3347,
				InstructionOpcode.aClass252_3396, InstructionOpcode.aClass252_2870,
				InstructionOpcode.aClass252_3572, InstructionOpcode.aClass252_3612,
				InstructionOpcode.aClass252_3297, InstructionOpcode.aClass252_3841,
				InstructionOpcode.aClass252_3509, InstructionOpcode.aClass252_3270,
				InstructionOpcode.aClass252_2947, InstructionOpcode.aClass252_3094,
				InstructionOpcode.aClass252_3893, InstructionOpcode.aClass252_3049,
				InstructionOpcode.aClass252_3903, InstructionOpcode.aClass252_3075,
				InstructionOpcode.aClass252_3688, InstructionOpcode.aClass252_2848,
				InstructionOpcode.aClass252_3340, InstructionOpcode.aClass252_2957,
				InstructionOpcode.aClass252_3341, InstructionOpcode.aClass252_3157,
				InstructionOpcode.aClass252_3756, InstructionOpcode.aClass252_3020,
				InstructionOpcode.aClass252_3673, InstructionOpcode.aClass252_3219,
				InstructionOpcode.aClass252_3817, InstructionOpcode.aClass252_3882,
				InstructionOpcode.aClass252_3728, InstructionOpcode.aClass252_2861,
				InstructionOpcode.aClass252_3982, InstructionOpcode.aClass252_3293,
				InstructionOpcode.aClass252_3046, InstructionOpcode.aClass252_3749,
				InstructionOpcode.aClass252_3349, InstructionOpcode.aClass252_3557,
				InstructionOpcode.aClass252_3338, InstructionOpcode.aClass252_3804,
				InstructionOpcode.aClass252_3048, InstructionOpcode.aClass252_2846,
				InstructionOpcode.aClass252_3708, InstructionOpcode.aClass252_3034,
				InstructionOpcode.aClass252_3459, InstructionOpcode.aClass252_3863,
				InstructionOpcode.aClass252_3939, InstructionOpcode.aClass252_3373,
				InstructionOpcode.aClass252_2943, InstructionOpcode.aClass252_3559,
				InstructionOpcode.aClass252_3451, InstructionOpcode.aClass252_3943,
				InstructionOpcode.aClass252_2948, InstructionOpcode.aClass252_3257,
				InstructionOpcode.aClass252_3904, InstructionOpcode.aClass252_3368,
				InstructionOpcode.aClass252_3511, InstructionOpcode.aClass252_3438,
				InstructionOpcode.aClass252_3184, InstructionOpcode.aClass252_3571,
				InstructionOpcode.aClass252_3231, InstructionOpcode.aClass252_3503,
				InstructionOpcode.aClass252_3359, InstructionOpcode.aClass252_3415,
				InstructionOpcode.aClass252_3237, InstructionOpcode.aClass252_2847,
				InstructionOpcode.aClass252_3738, InstructionOpcode.aClass252_3525,
				InstructionOpcode.aClass252_3471, InstructionOpcode.aClass252_3419,
				InstructionOpcode.aClass252_2920, InstructionOpcode.aClass252_3187,
				InstructionOpcode.aClass252_3312, InstructionOpcode.aClass252_3141,
				InstructionOpcode.aClass252_3133, InstructionOpcode.aClass252_3640,
				InstructionOpcode.aClass252_3179, InstructionOpcode.aClass252_2989,
				InstructionOpcode.aClass252_3386, InstructionOpcode.aClass252_3416,
				InstructionOpcode.aClass252_3166, InstructionOpcode.aClass252_3306,
				InstructionOpcode.aClass252_3740, InstructionOpcode.aClass252_2958,
				InstructionOpcode.aClass252_3796, InstructionOpcode.aClass252_3071,
				InstructionOpcode.aClass252_3395, InstructionOpcode.aClass252_2864,
				InstructionOpcode.aClass252_3089, InstructionOpcode.aClass252_3039,
				InstructionOpcode.aClass252_3028, InstructionOpcode.aClass252_3472,
				InstructionOpcode.aClass252_3681, InstructionOpcode.aClass252_3148,
				InstructionOpcode.aClass252_2954, InstructionOpcode.aClass252_3491,
				InstructionOpcode.aClass252_3948, InstructionOpcode.aClass252_2899,
				InstructionOpcode.aClass252_3908, InstructionOpcode.aClass252_2878,
				InstructionOpcode.aClass252_2975, InstructionOpcode.aClass252_2941,
				InstructionOpcode.aClass252_3820, InstructionOpcode.aClass252_3331,
				InstructionOpcode.aClass252_3289, InstructionOpcode.aClass252_3783,
				InstructionOpcode.aClass252_3619, InstructionOpcode.aClass252_3230,
				InstructionOpcode.aClass252_3295, InstructionOpcode.aClass252_3457,
				InstructionOpcode.aClass252_3533, InstructionOpcode.aClass252_3458,
				InstructionOpcode.aClass252_3402, InstructionOpcode.aClass252_3947,
				InstructionOpcode.aClass252_3234, InstructionOpcode.aClass252_3958,
				InstructionOpcode.aClass252_3425, InstructionOpcode.aClass252_3755,
				InstructionOpcode.aClass252_3111, InstructionOpcode.aClass252_2926,
				InstructionOpcode.aClass252_3590, InstructionOpcode.aClass252_3636,
				InstructionOpcode.aClass252_3879, InstructionOpcode.aClass252_2905,
				InstructionOpcode.aClass252_3223, InstructionOpcode.aClass252_3427,
				InstructionOpcode.aClass252_3569, InstructionOpcode.aClass252_3600,
				InstructionOpcode.aClass252_3536, InstructionOpcode.aClass252_3072,
				InstructionOpcode.aClass252_3902, InstructionOpcode.aClass252_3507,
				InstructionOpcode.aClass252_3930, InstructionOpcode.aClass252_3889,
				InstructionOpcode.aClass252_3541, InstructionOpcode.aClass252_3326,
				InstructionOpcode.aClass252_3970, InstructionOpcode.aClass252_3797,
				InstructionOpcode.aClass252_3561, InstructionOpcode.aClass252_3463,
				InstructionOpcode.aClass252_3592, InstructionOpcode.aClass252_3701,
				InstructionOpcode.aClass252_3711, InstructionOpcode.aClass252_3850,
				InstructionOpcode.aClass252_3200, InstructionOpcode.aClass252_3276,
				InstructionOpcode.aClass252_3298, InstructionOpcode.aClass252_3625,
				InstructionOpcode.aClass252_3272, InstructionOpcode.aClass252_3605,
				InstructionOpcode.aClass252_3723, InstructionOpcode.aClass252_3743,
				InstructionOpcode.aClass252_3675, InstructionOpcode.aClass252_3422,
				InstructionOpcode.aClass252_2916, InstructionOpcode.aClass252_3211,
				InstructionOpcode.aClass252_2868, InstructionOpcode.aClass252_3726,
				InstructionOpcode.aClass252_3252, InstructionOpcode.aClass252_3105,
				InstructionOpcode.aClass252_3786, InstructionOpcode.aClass252_3842,
				InstructionOpcode.aClass252_3564, InstructionOpcode.aClass252_3831,
				InstructionOpcode.aClass252_3654, InstructionOpcode.aClass252_3287,
				InstructionOpcode.aClass252_3007, InstructionOpcode.aClass252_2885,
				InstructionOpcode.aClass252_2901, InstructionOpcode.aClass252_3127,
				InstructionOpcode.aClass252_3771, InstructionOpcode.aClass252_3538,
				InstructionOpcode.aClass252_3962, InstructionOpcode.aClass252_2930,
				InstructionOpcode.aClass252_3353, InstructionOpcode.aClass252_3657,
				InstructionOpcode.aClass252_3096, InstructionOpcode.aClass252_3579,
				InstructionOpcode.aClass252_2937, InstructionOpcode.aClass252_3890,
				InstructionOpcode.aClass252_2855, InstructionOpcode.aClass252_3203,
				InstructionOpcode.aClass252_3918, InstructionOpcode.aClass252_3220,
				InstructionOpcode.aClass252_3417, InstructionOpcode.aClass252_3888,
				InstructionOpcode.aClass252_3051, InstructionOpcode.aClass252_3366,
				InstructionOpcode.aClass252_3057, InstructionOpcode.aClass252_3661,
				InstructionOpcode.aClass252_3731, InstructionOpcode.aClass252_3925,
				InstructionOpcode.aClass252_3931, InstructionOpcode.aClass252_3361,
				InstructionOpcode.aClass252_2999, InstructionOpcode.aClass252_3702,
				InstructionOpcode.aClass252_3733, InstructionOpcode.aClass252_3594,
				InstructionOpcode.aClass252_2869, InstructionOpcode.aClass252_3322,
				InstructionOpcode.aClass252_3149, InstructionOpcode.aClass252_3705,
				InstructionOpcode.aClass252_3552, InstructionOpcode.aClass252_3214,
				InstructionOpcode.aClass252_3880, InstructionOpcode.aClass252_3504,
				InstructionOpcode.aClass252_3330, InstructionOpcode.aClass252_3722,
				InstructionOpcode.aClass252_3316, InstructionOpcode.aClass252_3296,
				InstructionOpcode.aClass252_3134, InstructionOpcode.aClass252_3976,
				InstructionOpcode.aClass252_3423, InstructionOpcode.aClass252_3855,
				InstructionOpcode.aClass252_3145, InstructionOpcode.aClass252_3236,
				InstructionOpcode.aClass252_3769, InstructionOpcode.aClass252_3811,
				InstructionOpcode.aClass252_3653, InstructionOpcode.aClass252_3112,
				InstructionOpcode.aClass252_3008, InstructionOpcode.aClass252_3754,
				InstructionOpcode.aClass252_3852, InstructionOpcode.aClass252_3697,
				InstructionOpcode.aClass252_3137, InstructionOpcode.aClass252_3493,
				InstructionOpcode.aClass252_2891, InstructionOpcode.aClass252_3892,
				InstructionOpcode.aClass252_3859, InstructionOpcode.aClass252_3217,
				InstructionOpcode.aClass252_2995, InstructionOpcode.aClass252_2928,
				InstructionOpcode.aClass252_3941, InstructionOpcode.aClass252_3001,
				InstructionOpcode.aClass252_3633, InstructionOpcode.aClass252_3526,
				InstructionOpcode.aClass252_3531, InstructionOpcode.aClass252_3956,
				InstructionOpcode.aClass252_2881, InstructionOpcode.aClass252_2986,
				InstructionOpcode.aClass252_3849, InstructionOpcode.aClass252_2965,
				InstructionOpcode.aClass252_3865, InstructionOpcode.aClass252_3210,
				InstructionOpcode.aClass252_3025, InstructionOpcode.aClass252_3812,
				InstructionOpcode.aClass252_3042, InstructionOpcode.aClass252_3716,
				InstructionOpcode.aClass252_3685, InstructionOpcode.aClass252_3433,
				InstructionOpcode.aClass252_2938, InstructionOpcode.aClass252_3762,
				InstructionOpcode.aClass252_3358, InstructionOpcode.aClass252_3745,
				InstructionOpcode.aClass252_3081, InstructionOpcode.aClass252_3712,
				InstructionOpcode.aClass252_3059, InstructionOpcode.aClass252_2859,
				InstructionOpcode.aClass252_2854, InstructionOpcode.aClass252_3955,
				InstructionOpcode.aClass252_3074, InstructionOpcode.aClass252_3668,
				InstructionOpcode.aClass252_3130, InstructionOpcode.aClass252_3825,
				InstructionOpcode.aClass252_3197, InstructionOpcode.aClass252_3942,
				InstructionOpcode.aClass252_3188, InstructionOpcode.aClass252_3268,
				InstructionOpcode.aClass252_3437, InstructionOpcode.aClass252_3642,
				InstructionOpcode.aClass252_3808, InstructionOpcode.aClass252_3303,
				InstructionOpcode.aClass252_2935, InstructionOpcode.aClass252_3873,
				InstructionOpcode.aClass252_3866, InstructionOpcode.aClass252_2927,
				InstructionOpcode.aClass252_3648, InstructionOpcode.aClass252_3420,
				InstructionOpcode.aClass252_3718, InstructionOpcode.aClass252_3974,
				InstructionOpcode.aClass252_3097, InstructionOpcode.aClass252_3858,
				InstructionOpcode.aClass252_3216, InstructionOpcode.aClass252_3603,
				InstructionOpcode.aClass252_3710, InstructionOpcode.aClass252_3768,
				InstructionOpcode.aClass252_3748, InstructionOpcode.aClass252_3719,
				InstructionOpcode.aClass252_3778, InstructionOpcode.aClass252_2993,
				InstructionOpcode.aClass252_3142, InstructionOpcode.aClass252_3794,
				InstructionOpcode.aClass252_2843, InstructionOpcode.aClass252_2845,
				InstructionOpcode.aClass252_2991, InstructionOpcode.aClass252_3775,
				InstructionOpcode.aClass252_3012, InstructionOpcode.aClass252_3934,
				InstructionOpcode.aClass252_2996, InstructionOpcode.aClass252_2850,
				InstructionOpcode.aClass252_3147, InstructionOpcode.aClass252_3318,
				InstructionOpcode.aClass252_3122, InstructionOpcode.aClass252_3773,
				InstructionOpcode.aClass252_3431, InstructionOpcode.aClass252_3655,
				InstructionOpcode.aClass252_3555, InstructionOpcode.aClass252_3508,
				InstructionOpcode.aClass252_3924, InstructionOpcode.aClass252_3169,
				InstructionOpcode.aClass252_2917, InstructionOpcode.aClass252_3480,
				InstructionOpcode.aClass252_3684, InstructionOpcode.aClass252_3630,
				InstructionOpcode.aClass252_3544, InstructionOpcode.aClass252_3124,
				InstructionOpcode.aClass252_3251, InstructionOpcode.aClass252_3185,
				InstructionOpcode.aClass252_2896, InstructionOpcode.aClass252_3440,
				InstructionOpcode.aClass252_2964, InstructionOpcode.aClass252_3693,
				InstructionOpcode.aClass252_3687, InstructionOpcode.aClass252_3344,
				InstructionOpcode.aClass252_3201, InstructionOpcode.aClass252_3598,
				InstructionOpcode.aClass252_3453, InstructionOpcode.aClass252_2985,
				InstructionOpcode.aClass252_2860, InstructionOpcode.aClass252_3832,
				InstructionOpcode.aClass252_3019, InstructionOpcode.aClass252_2972,
				InstructionOpcode.aClass252_3967, InstructionOpcode.aClass252_3282,
				InstructionOpcode.aClass252_2889, InstructionOpcode.aClass252_3876,
				InstructionOpcode.aClass252_3795, InstructionOpcode.aClass252_3560,
				InstructionOpcode.aClass252_3872, InstructionOpcode.aClass252_3267,
				InstructionOpcode.aClass252_3540, InstructionOpcode.aClass252_3922,
				InstructionOpcode.aClass252_3291, InstructionOpcode.aClass252_3759,
				InstructionOpcode.aClass252_3208, InstructionOpcode.aClass252_3140,
				InstructionOpcode.aClass252_3253, InstructionOpcode.aClass252_2851,
				InstructionOpcode.aClass252_3300, InstructionOpcode.aClass252_3381,
				InstructionOpcode.aClass252_3364, InstructionOpcode.aClass252_2871,
				InstructionOpcode.aClass252_3529, InstructionOpcode.aClass252_2897,
				InstructionOpcode.aClass252_2981, InstructionOpcode.aClass252_3483,
				InstructionOpcode.aClass252_3664, InstructionOpcode.aClass252_3837,
				InstructionOpcode.aClass252_2944, InstructionOpcode.aClass252_3913,
				InstructionOpcode.aClass252_3935, InstructionOpcode.aClass252_3068,
				InstructionOpcode.aClass252_3013, InstructionOpcode.aClass252_3891,
				InstructionOpcode.aClass252_3399, InstructionOpcode.aClass252_2994,
				InstructionOpcode.aClass252_3744, InstructionOpcode.aClass252_2942,
				InstructionOpcode.aClass252_2998, InstructionOpcode.aClass252_3283,
				InstructionOpcode.aClass252_3160, InstructionOpcode.aClass252_3666,
				InstructionOpcode.aClass252_3885, InstructionOpcode.aClass252_2977,
				InstructionOpcode.aClass252_3496, InstructionOpcode.aClass252_3826,
				InstructionOpcode.aClass252_3069, InstructionOpcode.aClass252_3907,
				InstructionOpcode.aClass252_3439, InstructionOpcode.aClass252_3815,
				InstructionOpcode.aClass252_2883, InstructionOpcode.aClass252_3761,
				InstructionOpcode.aClass252_3061, InstructionOpcode.aClass252_3641,
				InstructionOpcode.aClass252_3917, InstructionOpcode.aClass252_3412,
				InstructionOpcode.aClass252_2963, InstructionOpcode.aClass252_2933,
				InstructionOpcode.aClass252_3689, InstructionOpcode.aClass252_3102,
				InstructionOpcode.aClass252_3088, InstructionOpcode.aClass252_3446,
				InstructionOpcode.aClass252_2971, InstructionOpcode.aClass252_3857,
				InstructionOpcode.aClass252_3308, InstructionOpcode.aClass252_3265,
				InstructionOpcode.aClass252_3215, InstructionOpcode.aClass252_2876,
				InstructionOpcode.aClass252_3609, InstructionOpcode.aClass252_3182,
				InstructionOpcode.aClass252_3528, InstructionOpcode.aClass252_3618,
				InstructionOpcode.aClass252_3186, InstructionOpcode.aClass252_3626,
				InstructionOpcode.aClass252_3103, InstructionOpcode.aClass252_2918,
				InstructionOpcode.aClass252_3981, InstructionOpcode.aClass252_2894,
				InstructionOpcode.aClass252_2961, InstructionOpcode.aClass252_3024,
				InstructionOpcode.aClass252_3662, InstructionOpcode.aClass252_3450,
				InstructionOpcode.aClass252_3205, InstructionOpcode.aClass252_3853,
				InstructionOpcode.aClass252_3482, InstructionOpcode.aClass252_2967,
				InstructionOpcode.aClass252_3915, InstructionOpcode.aClass252_3250,
				InstructionOpcode.aClass252_3269, InstructionOpcode.aClass252_3644,
				InstructionOpcode.aClass252_3680, InstructionOpcode.aClass252_3065,
				InstructionOpcode.aClass252_3277, InstructionOpcode.aClass252_3404,
				InstructionOpcode.aClass252_3565, InstructionOpcode.aClass252_3109,
				InstructionOpcode.aClass252_3501, InstructionOpcode.aClass252_2914,
				InstructionOpcode.aClass252_3753, InstructionOpcode.aClass252_3014,
				InstructionOpcode.aClass252_3691, InstructionOpcode.aClass252_3667,
				InstructionOpcode.aClass252_2984, InstructionOpcode.aClass252_2862,
				InstructionOpcode.aClass252_3329, InstructionOpcode.aClass252_3343,
				InstructionOpcode.aClass252_3314, InstructionOpcode.aClass252_2872,
				InstructionOpcode.aClass252_3954, InstructionOpcode.aClass252_3816,
				InstructionOpcode.aClass252_3123, InstructionOpcode.aClass252_3107,
				InstructionOpcode.aClass252_3932, InstructionOpcode.aClass252_3035,
				InstructionOpcode.aClass252_3669, InstructionOpcode.aClass252_3709,
				InstructionOpcode.aClass252_3692, InstructionOpcode.aClass252_3546,
				InstructionOpcode.aClass252_3481, InstructionOpcode.aClass252_3586,
				InstructionOpcode.aClass252_3116, InstructionOpcode.aClass252_3613,
				InstructionOpcode.aClass252_3577, InstructionOpcode.aClass252_3474,
				InstructionOpcode.aClass252_3830, InstructionOpcode.aClass252_3274,
				InstructionOpcode.aClass252_3432, InstructionOpcode.aClass252_3055,
				InstructionOpcode.aClass252_3707, InstructionOpcode.aClass252_3080,
				InstructionOpcode.aClass252_3180, InstructionOpcode.aClass252_3620,
				InstructionOpcode.aClass252_3255, InstructionOpcode.aClass252_3449,
				InstructionOpcode.aClass252_3400, InstructionOpcode.aClass252_3898,
				InstructionOpcode.aClass252_2936, InstructionOpcode.aClass252_3260,
				InstructionOpcode.aClass252_3686, InstructionOpcode.aClass252_3676,
				InstructionOpcode.aClass252_3747, InstructionOpcode.aClass252_3897,
				InstructionOpcode.aClass252_3805, InstructionOpcode.aClass252_3963,
				InstructionOpcode.aClass252_3739, InstructionOpcode.aClass252_2877,
				InstructionOpcode.aClass252_3199, InstructionOpcode.aClass252_3839,
				InstructionOpcode.aClass252_3465, InstructionOpcode.aClass252_3752,
				InstructionOpcode.aClass252_3379, InstructionOpcode.aClass252_3547,
				InstructionOpcode.aClass252_3136, InstructionOpcode.aClass252_3901,
				InstructionOpcode.aClass252_3066, InstructionOpcode.aClass252_3909,
				InstructionOpcode.aClass252_3828, InstructionOpcode.aClass252_3114,
				InstructionOpcode.aClass252_3146, InstructionOpcode.aClass252_3378,
				InstructionOpcode.aClass252_3785, InstructionOpcode.aClass252_3819,
				InstructionOpcode.aClass252_3884, InstructionOpcode.aClass252_3212,
				InstructionOpcode.aClass252_3374, InstructionOpcode.aClass252_3611,
				InstructionOpcode.aClass252_3972, InstructionOpcode.aClass252_3319,
				InstructionOpcode.aClass252_3017, InstructionOpcode.aClass252_2852,
				InstructionOpcode.aClass252_3442, InstructionOpcode.aClass252_3163,
				InstructionOpcode.aClass252_2983, InstructionOpcode.aClass252_3580,
				InstructionOpcode.aClass252_2979, InstructionOpcode.aClass252_3952,
				InstructionOpcode.aClass252_3380, InstructionOpcode.aClass252_3337,
				InstructionOpcode.aClass252_3213, InstructionOpcode.aClass252_3968,
				InstructionOpcode.aClass252_3410, InstructionOpcode.aClass252_3760,
				InstructionOpcode.aClass252_3158, InstructionOpcode.aClass252_3606,
				InstructionOpcode.aClass252_3810, InstructionOpcode.aClass252_3809,
				InstructionOpcode.aClass252_3435, InstructionOpcode.aClass252_3803,
				InstructionOpcode.aClass252_3332, InstructionOpcode.aClass252_2949,
				InstructionOpcode.aClass252_3870, InstructionOpcode.aClass252_3264,
				InstructionOpcode.aClass252_3646, InstructionOpcode.aClass252_3369,
				InstructionOpcode.aClass252_3847, InstructionOpcode.aClass252_3177,
				InstructionOpcode.aClass252_2925, InstructionOpcode.aClass252_3385,
				InstructionOpcode.aClass252_3781, InstructionOpcode.aClass252_3377,
				InstructionOpcode.aClass252_3530, InstructionOpcode.aClass252_3313,
				InstructionOpcode.aClass252_3278, InstructionOpcode.aClass252_3414,
				InstructionOpcode.aClass252_3916, InstructionOpcode.aClass252_3960,
				InstructionOpcode.aClass252_3658, InstructionOpcode.aClass252_3155,
				InstructionOpcode.aClass252_3801, InstructionOpcode.aClass252_3591,
				InstructionOpcode.aClass252_3736, InstructionOpcode.aClass252_3468,
				InstructionOpcode.aClass252_3325, InstructionOpcode.aClass252_3011,
				InstructionOpcode.aClass252_3397, InstructionOpcode.aClass252_3090,
				InstructionOpcode.aClass252_3699, InstructionOpcode.aClass252_3622,
				InstructionOpcode.aClass252_3254, InstructionOpcode.aClass252_3492,
				InstructionOpcode.aClass252_3647, InstructionOpcode.aClass252_3724,
				InstructionOpcode.aClass252_3321, InstructionOpcode.aClass252_3735,
				InstructionOpcode.aClass252_3737, InstructionOpcode.aClass252_2931,
				InstructionOpcode.aClass252_3964, InstructionOpcode.aClass252_3791,
				InstructionOpcode.aClass252_3527, InstructionOpcode.aClass252_3802,
				InstructionOpcode.aClass252_3131, InstructionOpcode.aClass252_3920,
				InstructionOpcode.aClass252_2951, InstructionOpcode.aClass252_2982,
				InstructionOpcode.aClass252_2886, InstructionOpcode.aClass252_3095,
				InstructionOpcode.aClass252_3515, InstructionOpcode.aClass252_3573,
				InstructionOpcode.aClass252_3596, InstructionOpcode.aClass252_3488,
				InstructionOpcode.aClass252_3593, InstructionOpcode.aClass252_3729,
				InstructionOpcode.aClass252_3608, InstructionOpcode.aClass252_2987,
				InstructionOpcode.aClass252_3165, InstructionOpcode.aClass252_2911,
				InstructionOpcode.aClass252_3273, InstructionOpcode.aClass252_3979,
				InstructionOpcode.aClass252_3486, InstructionOpcode.aClass252_3104,
				InstructionOpcode.aClass252_3836, InstructionOpcode.aClass252_3421,
				InstructionOpcode.aClass252_3984, InstructionOpcode.aClass252_3403,
				InstructionOpcode.aClass252_3919, InstructionOpcode.aClass252_3280,
				InstructionOpcode.aClass252_3846, InstructionOpcode.aClass252_3161,
				InstructionOpcode.aClass252_3279, InstructionOpcode.aClass252_3120,
				InstructionOpcode.aClass252_3513, InstructionOpcode.aClass252_3173,
				InstructionOpcode.aClass252_3861, InstructionOpcode.aClass252_3110,
				InstructionOpcode.aClass252_3940, InstructionOpcode.aClass252_3461,
				InstructionOpcode.aClass252_3971, InstructionOpcode.aClass252_2952,
				InstructionOpcode.aClass252_2842, InstructionOpcode.aClass252_3424,
				InstructionOpcode.aClass252_3951, InstructionOpcode.aClass252_3128,
				InstructionOpcode.aClass252_3143, InstructionOpcode.aClass252_3818,
				InstructionOpcode.aClass252_3926, InstructionOpcode.aClass252_3202,
				InstructionOpcode.aClass252_3207, InstructionOpcode.aClass252_3002,
				InstructionOpcode.aClass252_3720, InstructionOpcode.aClass252_3021,
				InstructionOpcode.aClass252_3388, InstructionOpcode.aClass252_3333,
				InstructionOpcode.aClass252_3238, InstructionOpcode.aClass252_3765,
				InstructionOpcode.aClass252_3587, InstructionOpcode.aClass252_3798,
				InstructionOpcode.aClass252_3204, InstructionOpcode.aClass252_3937,
				InstructionOpcode.aClass252_3833, InstructionOpcode.aClass252_3763,
				InstructionOpcode.aClass252_3079, InstructionOpcode.aClass252_3638,
				InstructionOpcode.aClass252_3345, InstructionOpcode.aClass252_3599,
				InstructionOpcode.aClass252_3232, InstructionOpcode.aClass252_3005,
				InstructionOpcode.aClass252_2849, InstructionOpcode.aClass252_3118,
				InstructionOpcode.aClass252_2873, InstructionOpcode.aClass252_3324,
				InstructionOpcode.aClass252_2863, InstructionOpcode.aClass252_3016,
				InstructionOpcode.aClass252_3834, InstructionOpcode.aClass252_3305,
				InstructionOpcode.aClass252_3138, InstructionOpcode.aClass252_3582,
				InstructionOpcode.aClass252_3624, InstructionOpcode.aClass252_3383,
				InstructionOpcode.aClass252_3154, InstructionOpcode.aClass252_3027,
				InstructionOpcode.aClass252_3672, InstructionOpcode.aClass252_3741,
				InstructionOpcode.aClass252_3621, InstructionOpcode.aClass252_3534,
				InstructionOpcode.aClass252_2988, InstructionOpcode.aClass252_3869,
				InstructionOpcode.aClass252_3502, InstructionOpcode.aClass252_3239,
				InstructionOpcode.aClass252_3176, InstructionOpcode.aClass252_3076,
				InstructionOpcode.aClass252_3151, InstructionOpcode.aClass252_3000,
				InstructionOpcode.aClass252_3764, InstructionOpcode.aClass252_3498,
				InstructionOpcode.aClass252_3877, InstructionOpcode.aClass252_3532,
				InstructionOpcode.aClass252_3229, InstructionOpcode.aClass252_3288,
				InstructionOpcode.aClass252_3774, InstructionOpcode.aClass252_3070,
				InstructionOpcode.aClass252_3732, InstructionOpcode.aClass252_3713,
				InstructionOpcode.aClass252_3827, InstructionOpcode.aClass252_3084,
				InstructionOpcode.aClass252_3610, InstructionOpcode.aClass252_3413,
				InstructionOpcode.aClass252_3840, InstructionOpcode.aClass252_3263,
				InstructionOpcode.aClass252_3192, InstructionOpcode.aClass252_3398,
				InstructionOpcode.aClass252_3247, InstructionOpcode.aClass252_2909,
				InstructionOpcode.aClass252_3860, InstructionOpcode.aClass252_2895,
				InstructionOpcode.aClass252_3077, InstructionOpcode.aClass252_3575,
				InstructionOpcode.aClass252_3406, InstructionOpcode.aClass252_2990,
				InstructionOpcode.aClass252_3944, InstructionOpcode.aClass252_3961,
				InstructionOpcode.aClass252_3757, InstructionOpcode.aClass252_3408,
				InstructionOpcode.aClass252_3444, InstructionOpcode.aClass252_3436,
				InstructionOpcode.aClass252_2970, InstructionOpcode.aClass252_3156,
				InstructionOpcode.aClass252_3060, InstructionOpcode.aClass252_3029,
				InstructionOpcode.aClass252_2955, InstructionOpcode.aClass252_3258,
				InstructionOpcode.aClass252_3190, InstructionOpcode.aClass252_3244,
				InstructionOpcode.aClass252_3946, InstructionOpcode.aClass252_3129,
				InstructionOpcode.aClass252_3058, InstructionOpcode.aClass252_3206,
				InstructionOpcode.aClass252_3854, InstructionOpcode.aClass252_3085,
				InstructionOpcode.aClass252_3152, InstructionOpcode.aClass252_2908,
				InstructionOpcode.aClass252_3838, InstructionOpcode.aClass252_3563,
				InstructionOpcode.aClass252_3098, InstructionOpcode.aClass252_3302,
				InstructionOpcode.aClass252_3401, InstructionOpcode.aClass252_3512,
				InstructionOpcode.aClass252_3784, InstructionOpcode.aClass252_3623,
				InstructionOpcode.aClass252_3454, InstructionOpcode.aClass252_3700,
				InstructionOpcode.aClass252_3352, InstructionOpcode.aClass252_3663,
				InstructionOpcode.aClass252_3905, InstructionOpcode.aClass252_2858,
				InstructionOpcode.aClass252_3284, InstructionOpcode.aClass252_3537,
				InstructionOpcode.aClass252_3099, InstructionOpcode.aClass252_3342,
				InstructionOpcode.aClass252_3490, InstructionOpcode.aClass252_3334,
				InstructionOpcode.aClass252_3087, InstructionOpcode.aClass252_3275,
				InstructionOpcode.aClass252_3792, InstructionOpcode.aClass252_3078,
				InstructionOpcode.aClass252_3045, InstructionOpcode.aClass252_3456,
				InstructionOpcode.aClass252_3023, InstructionOpcode.aClass252_3519,
				InstructionOpcode.aClass252_3038, InstructionOpcode.aClass252_3434,
				InstructionOpcode.aClass252_3108, InstructionOpcode.aClass252_3479,
				InstructionOpcode.aClass252_3793, InstructionOpcode.aClass252_3106,
				InstructionOpcode.aClass252_3228, InstructionOpcode.aClass252_2959,
				InstructionOpcode.aClass252_3150, InstructionOpcode.aClass252_3304,
				InstructionOpcode.aClass252_3460, InstructionOpcode.aClass252_3549,
				InstructionOpcode.aClass252_3371, InstructionOpcode.aClass252_3497,
				InstructionOpcode.aClass252_3256, InstructionOpcode.aClass252_3727,
				InstructionOpcode.aClass252_2906, InstructionOpcode.aClass252_3921,
				InstructionOpcode.aClass252_3910, InstructionOpcode.aClass252_3235,
				InstructionOpcode.aClass252_3628, InstructionOpcode.aClass252_3222,
				InstructionOpcode.aClass252_3407, InstructionOpcode.aClass252_3370,
				InstructionOpcode.aClass252_3875, InstructionOpcode.aClass252_3121,
				InstructionOpcode.aClass252_3466, InstructionOpcode.aClass252_3009,
				InstructionOpcode.aClass252_3670, InstructionOpcode.aClass252_3119,
				InstructionOpcode.aClass252_3607, InstructionOpcode.aClass252_3656,
				InstructionOpcode.aClass252_3717, InstructionOpcode.aClass252_3576,
				InstructionOpcode.aClass252_3911, InstructionOpcode.aClass252_3543,
				InstructionOpcode.aClass252_3799, InstructionOpcode.aClass252_3052,
				InstructionOpcode.aClass252_3209, InstructionOpcode.aClass252_3829,
				InstructionOpcode.aClass252_3464, InstructionOpcode.aClass252_3227,
				InstructionOpcode.aClass252_3315, InstructionOpcode.aClass252_3064,
				InstructionOpcode.aClass252_3018, InstructionOpcode.aClass252_3405,
				InstructionOpcode.aClass252_3221, InstructionOpcode.aClass252_2932,
				InstructionOpcode.aClass252_3475, InstructionOpcode.aClass252_3473,
				InstructionOpcode.aClass252_3787, InstructionOpcode.aClass252_3706,
				InstructionOpcode.aClass252_3015, InstructionOpcode.aClass252_3965,
				InstructionOpcode.aClass252_3194, InstructionOpcode.aClass252_3887,
				InstructionOpcode.aClass252_3523, InstructionOpcode.aClass252_2856,
				InstructionOpcode.aClass252_3864, InstructionOpcode.aClass252_3928,
				InstructionOpcode.aClass252_2902, InstructionOpcode.aClass252_3767,
				InstructionOpcode.aClass252_3455, InstructionOpcode.aClass252_3953,
				InstructionOpcode.aClass252_3033, InstructionOpcode.aClass252_3742,
				InstructionOpcode.aClass252_3351, InstructionOpcode.aClass252_2865,
				InstructionOpcode.aClass252_2874, InstructionOpcode.aClass252_3447,
				InstructionOpcode.aClass252_3779, InstructionOpcode.aClass252_3516,
				InstructionOpcode.aClass252_3518, InstructionOpcode.aClass252_3822,
				InstructionOpcode.aClass252_3835, InstructionOpcode.aClass252_3489,
				InstructionOpcode.aClass252_3589, InstructionOpcode.aClass252_3393,
				InstructionOpcode.aClass252_3259, InstructionOpcode.aClass252_3604,
				InstructionOpcode.aClass252_3484, InstructionOpcode.aClass252_3286,
				InstructionOpcode.aClass252_3335, InstructionOpcode.aClass252_3372,
				InstructionOpcode.aClass252_2888, InstructionOpcode.aClass252_3568,
				InstructionOpcode.aClass252_3026, InstructionOpcode.aClass252_3517,
				InstructionOpcode.aClass252_3514, InstructionOpcode.aClass252_3218,
				InstructionOpcode.aClass252_3683, InstructionOpcode.aClass252_3195,
				InstructionOpcode.aClass252_3487, InstructionOpcode.aClass252_3153,
				InstructionOpcode.aClass252_3266, InstructionOpcode.aClass252_3030,
				InstructionOpcode.aClass252_3054, InstructionOpcode.aClass252_3639,
				InstructionOpcode.aClass252_2841, InstructionOpcode.aClass252_3198,
				InstructionOpcode.aClass252_2875, InstructionOpcode.aClass252_2980,
				InstructionOpcode.aClass252_3695, InstructionOpcode.aClass252_3233,
				InstructionOpcode.aClass252_3868, InstructionOpcode.aClass252_3063,
				InstructionOpcode.aClass252_3814, InstructionOpcode.aClass252_3542,
				InstructionOpcode.aClass252_3973, InstructionOpcode.aClass252_3521,
				InstructionOpcode.aClass252_3886, InstructionOpcode.aClass252_3788,
				InstructionOpcode.aClass252_3040, InstructionOpcode.aClass252_2934,
				InstructionOpcode.aClass252_3362, InstructionOpcode.aClass252_3125,
				InstructionOpcode.aClass252_3354, InstructionOpcode.aClass252_2892,
				InstructionOpcode.aClass252_3844, InstructionOpcode.aClass252_3174,
				InstructionOpcode.aClass252_3178, InstructionOpcode.aClass252_3224,
				InstructionOpcode.aClass252_3346, InstructionOpcode.aClass252_2968,
				InstructionOpcode.aClass252_3614, InstructionOpcode.aClass252_3777,
				InstructionOpcode.aClass252_3394, InstructionOpcode.aClass252_3923,
				InstructionOpcode.aClass252_3933, InstructionOpcode.aClass252_3949,
				InstructionOpcode.aClass252_3856, InstructionOpcode.aClass252_2912,
				InstructionOpcode.aClass252_3271, InstructionOpcode.aClass252_3462,
				InstructionOpcode.aClass252_3092, InstructionOpcode.aClass252_3927,
				InstructionOpcode.aClass252_3851, InstructionOpcode.aClass252_3945,
				InstructionOpcode.aClass252_3411, InstructionOpcode.aClass252_2953,
				InstructionOpcode.aClass252_3348, InstructionOpcode.aClass252_3751,
				InstructionOpcode.aClass252_3469, InstructionOpcode.aClass252_2960,
				InstructionOpcode.aClass252_3578, InstructionOpcode.aClass252_3249,
				InstructionOpcode.aClass252_3652, InstructionOpcode.aClass252_3478,
				InstructionOpcode.aClass252_3906, InstructionOpcode.aClass252_3476,
				InstructionOpcode.aClass252_3189, InstructionOpcode.aClass252_3510,
				InstructionOpcode.aClass252_3428, InstructionOpcode.aClass252_2844,
				InstructionOpcode.aClass252_3780, InstructionOpcode.aClass252_2867,
				InstructionOpcode.aClass252_3674, InstructionOpcode.aClass252_3117,
				InstructionOpcode.aClass252_2913, InstructionOpcode.aClass252_3959,
				InstructionOpcode.aClass252_3350, InstructionOpcode.aClass252_3845,
				InstructionOpcode.aClass252_3356, InstructionOpcode.aClass252_3985,
				InstructionOpcode.aClass252_2973, InstructionOpcode.aClass252_3912,
				InstructionOpcode.aClass252_3183, InstructionOpcode.aClass252_3365,
				InstructionOpcode.aClass252_2976, InstructionOpcode.aClass252_3387,
				InstructionOpcode.aClass252_3823, InstructionOpcode.aClass252_3914,
				InstructionOpcode.aClass252_2962, InstructionOpcode.aClass252_2900,
				InstructionOpcode.aClass252_3936, InstructionOpcode.aClass252_3978,
				InstructionOpcode.aClass252_2974, InstructionOpcode.aClass252_2880,
				InstructionOpcode.aClass252_3584, InstructionOpcode.aClass252_3320,
				InstructionOpcode.aClass252_3615, InstructionOpcode.aClass252_2956,
				InstructionOpcode.aClass252_3336, InstructionOpcode.aClass252_3659,
				InstructionOpcode.aClass252_3067, InstructionOpcode.aClass252_3983,
				InstructionOpcode.aClass252_2887, InstructionOpcode.aClass252_3037,
				InstructionOpcode.aClass252_3730, InstructionOpcode.aClass252_3980,
				InstructionOpcode.aClass252_3091, InstructionOpcode.aClass252_3635,
				InstructionOpcode.aClass252_3585, InstructionOpcode.aClass252_3328,
				InstructionOpcode.aClass252_3073, InstructionOpcode.aClass252_3966,
				InstructionOpcode.aClass252_3292, InstructionOpcode.aClass252_3643,
				InstructionOpcode.aClass252_2966, InstructionOpcode.aClass252_3632,
				InstructionOpcode.aClass252_3871, InstructionOpcode.aClass252_2921,
				InstructionOpcode.aClass252_3790, InstructionOpcode.aClass252_3382,
				InstructionOpcode.aClass252_3520, InstructionOpcode.aClass252_3616,
				InstructionOpcode.aClass252_3679, InstructionOpcode.aClass252_3299,
				InstructionOpcode.aClass252_3813, InstructionOpcode.aClass252_3132,
				InstructionOpcode.aClass252_3242, InstructionOpcode.aClass252_3721,
				InstructionOpcode.aClass252_2907, InstructionOpcode.aClass252_3294,
				InstructionOpcode.aClass252_3894, InstructionOpcode.aClass252_3550,
				InstructionOpcode.aClass252_3545, InstructionOpcode.aClass252_3554,
				InstructionOpcode.aClass252_2946, InstructionOpcode.aClass252_3977,
				InstructionOpcode.aClass252_3824, InstructionOpcode.aClass252_3193,
				InstructionOpcode.aClass252_3770, InstructionOpcode.aClass252_3053,
				InstructionOpcode.aClass252_2919, InstructionOpcode.aClass252_3929,
				InstructionOpcode.aClass252_3196, InstructionOpcode.aClass252_3494,
				InstructionOpcode.aClass252_3899, InstructionOpcode.aClass252_3172,
				InstructionOpcode.aClass252_3355, InstructionOpcode.aClass252_3392,
				InstructionOpcode.aClass252_3682, InstructionOpcode.aClass252_3360,
				InstructionOpcode.aClass252_3243, InstructionOpcode.aClass252_3390,
				InstructionOpcode.aClass252_3524, InstructionOpcode.aClass252_3696,
				InstructionOpcode.aClass252_3310, InstructionOpcode.aClass252_3367,
				InstructionOpcode.aClass252_3309, InstructionOpcode.aClass252_3113,
				InstructionOpcode.aClass252_3883, InstructionOpcode.aClass252_3583,
				InstructionOpcode.aClass252_3595, InstructionOpcode.aClass252_3032,
				InstructionOpcode.aClass252_3703, InstructionOpcode.aClass252_3938,
				InstructionOpcode.aClass252_2915, InstructionOpcode.aClass252_3357,
				InstructionOpcode.aClass252_3558, InstructionOpcode.aClass252_3698,
				InstructionOpcode.aClass252_3969, InstructionOpcode.aClass252_3553,
				InstructionOpcode.aClass252_3867, InstructionOpcode.aClass252_3588,
				InstructionOpcode.aClass252_2923, InstructionOpcode.aClass252_3409,
				InstructionOpcode.aClass252_3470, InstructionOpcode.aClass252_2904,
				InstructionOpcode.aClass252_3862, InstructionOpcode.aClass252_3957,
				InstructionOpcode.aClass252_3418, InstructionOpcode.aClass252_2898,
				InstructionOpcode.aClass252_3339, InstructionOpcode.aClass252_3495,
				InstructionOpcode.aClass252_3477, InstructionOpcode.aClass252_3043,
				InstructionOpcode.aClass252_3083, InstructionOpcode.aClass252_3782,
				InstructionOpcode.aClass252_3246, InstructionOpcode.aClass252_3010,
				InstructionOpcode.aClass252_2866, InstructionOpcode.aClass252_3047,
				InstructionOpcode.aClass252_3082, InstructionOpcode.aClass252_3175,
				InstructionOpcode.aClass252_2922, InstructionOpcode.aClass252_3750,
				InstructionOpcode.aClass252_3878, InstructionOpcode.aClass252_3660,
				InstructionOpcode.aClass252_3734, InstructionOpcode.aClass252_3874,
				InstructionOpcode.aClass252_3637, InstructionOpcode.aClass252_3506,
				InstructionOpcode.aClass252_3551, InstructionOpcode.aClass252_3896,
				InstructionOpcode.aClass252_3426, InstructionOpcode.aClass252_3772,
				InstructionOpcode.aClass252_3171, InstructionOpcode.aClass252_3704,
				InstructionOpcode.aClass252_3758, InstructionOpcode.aClass252_2939,
				InstructionOpcode.aClass252_3135, InstructionOpcode.aClass252_3056,
				InstructionOpcode.aClass252_3677, InstructionOpcode.aClass252_3317,
				InstructionOpcode.aClass252_3645, InstructionOpcode.aClass252_3671,
				InstructionOpcode.aClass252_3548, InstructionOpcode.aClass252_2853,
				InstructionOpcode.aClass252_3430, InstructionOpcode.aClass252_3240,
				InstructionOpcode.aClass252_2945, InstructionOpcode.aClass252_3022,
				InstructionOpcode.aClass252_3115, InstructionOpcode.aClass252_3006,
				InstructionOpcode.aClass252_3327, InstructionOpcode.aClass252_3789,
				InstructionOpcode.aClass252_2940, InstructionOpcode.aClass252_3044,
				InstructionOpcode.aClass252_3714, InstructionOpcode.aClass252_3649,
				InstructionOpcode.aClass252_3602, InstructionOpcode.aClass252_3285,
				InstructionOpcode.aClass252_3562, InstructionOpcode.aClass252_3181,
				InstructionOpcode.aClass252_3003, InstructionOpcode.aClass252_3126,
				InstructionOpcode.aClass252_2884, InstructionOpcode.aClass252_3950,
				InstructionOpcode.aClass252_2910, InstructionOpcode.aClass252_3597,
				InstructionOpcode.aClass252_3900, InstructionOpcode.aClass252_3746,
				InstructionOpcode.aClass252_3634, InstructionOpcode.aClass252_3301,
				InstructionOpcode.aClass252_3050, InstructionOpcode.aClass252_2924,
				InstructionOpcode.aClass252_3678, InstructionOpcode.aClass252_3241,
				InstructionOpcode.aClass252_2890, InstructionOpcode.aClass252_3443,
				InstructionOpcode.aClass252_3821, InstructionOpcode.aClass252_3191,
				InstructionOpcode.aClass252_3101, InstructionOpcode.aClass252_3535,
				InstructionOpcode.aClass252_3651, InstructionOpcode.aClass252_3570,
				InstructionOpcode.aClass252_3093, InstructionOpcode.aClass252_3036,
				InstructionOpcode.aClass252_3556, InstructionOpcode.aClass252_3848,
				InstructionOpcode.aClass252_2929, InstructionOpcode.aClass252_3452,
				InstructionOpcode.aClass252_2969, InstructionOpcode.aClass252_3694,
				InstructionOpcode.aClass252_3384, InstructionOpcode.aClass252_3807,
				InstructionOpcode.aClass252_3170, InstructionOpcode.aClass252_3665,
				InstructionOpcode.aClass252_3004, InstructionOpcode.aClass252_2857,
				InstructionOpcode.aClass252_3311, InstructionOpcode.aClass252_3262,
				InstructionOpcode.aClass252_3225, InstructionOpcode.aClass252_3445,
				InstructionOpcode.aClass252_3629, InstructionOpcode.aClass252_3031,
				InstructionOpcode.aClass252_3144, InstructionOpcode.aClass252_3429,
				InstructionOpcode.aClass252_3725, InstructionOpcode.aClass252_3323,
				InstructionOpcode.aClass252_3363, InstructionOpcode.aClass252_3248,
				InstructionOpcode.aClass252_3975, InstructionOpcode.aClass252_3261,
				InstructionOpcode.aClass252_3375, InstructionOpcode.aClass252_3715,
				InstructionOpcode.aClass252_3441, InstructionOpcode.aClass252_2978,
				InstructionOpcode.aClass252_3168, InstructionOpcode.aClass252_3505,
				InstructionOpcode.aClass252_3376, InstructionOpcode.aClass252_2903,
				InstructionOpcode.aClass252_3062, InstructionOpcode.aClass252_3690,
				InstructionOpcode.aClass252_3766, InstructionOpcode.aClass252_3467,
				InstructionOpcode.aClass252_3581, InstructionOpcode.aClass252_3139,
				InstructionOpcode.aClass252_3290, InstructionOpcode.aClass252_3601,
				InstructionOpcode.aClass252_3843, InstructionOpcode.aClass252_3391,
				InstructionOpcode.aClass252_3631, InstructionOpcode.aClass252_3448,
				InstructionOpcode.aClass252_3806, InstructionOpcode.aClass252_3100,
				InstructionOpcode.aClass252_2879, InstructionOpcode.aClass252_2950,
				InstructionOpcode.aClass252_2992, InstructionOpcode.aClass252_3167,
				InstructionOpcode.aClass252_3086

		};
	}

	/**
	 * The rotation comes from the secondary cursor while secondaryActive is set, otherwise from
	 * the primary one.
	 */
	static final void pushModelRotation(ScriptState scriptState, int i) {
		FrameCursor cursor = scriptState.secondaryActive ? scriptState.secondaryCursor
				: scriptState.primaryCursor;
		ObjectDef objectDef = cursor.currentObject;
		// The compound assignment updates the pointer first. The write then goes to the slot just
		// below the updated position, so the order of update and index cannot be split without
		// moving the target slot.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815
				- 1] = objectDef.modelRotation * -851493573;
	}

	static final void pushLinkedItemCount(ScriptState scriptState, int i) {
		// The packed widget id is popped before the result slot is worked out. The pop and the
		// push move the same pointer in sequence.
		ObjectDef objectDef = TimedWidgetOverlay
				.getWidgetByPacked(
						scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815],
						1395635687);
		// The linked item count is returned only when the model type works out to 1. Any other
		// type gives -1, so callers cannot tell an unlinked widget from one whose count happens to
		// be -1.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815
				- 1] = (1 == 2090878241 * objectDef.modelType ? -284821247 * objectDef.linkedItemCount
				: -1);
	}

	/**
	 * The boolean flag is exposed to scripts as 1 for true and 0 for false.
	 */
	static final void pushClientFlag(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815
				- 1] = client.featureFlag ? 1 : 0;
	}

	static final void applyModelTransform(ScriptState scriptState,
			Actor newModel, byte b) {
		// The pointer moves once for the whole block. The seven values are then read at fixed
		// offsets 0 to 6 from the new position: x, y, z, yaw, pitch, lighting flag and brightness.
		scriptState.intStackPointer -= -2054714903;
		int modelX = scriptState.intStack[scriptState.intStackPointer * 699208815];
		int modelY = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 1];
		int modelZ = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 2];
		int yaw = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 3];
		int pitch = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 4];
		// Only exactly 1 turns lighting on. Every other value, including 2 or -1, turns it off.
		boolean affectLighting = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 5] == 1;
		int overallBrightness = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 6];
		// The arguments are consumed before this check, so a failing call still leaves the stack
		// moved past them. The cast below depends on this mode check passing.
		if (GameFlags.controller.getMode(157384601) != ModeType3.ENTITY_RELATIVE)
			throw new RuntimeException();
		EntityRelativeController modelEnt = (EntityRelativeController) GameFlags.controller
				.getActiveHandler(765278332);
		Quaternion transform = new Quaternion();
		Quaternion rotation = new Quaternion();
		// angles use 16384 units per full turn
		transform.setAxisAngleFast(0.0F, 1.0F, 0.0F,
				(float) (2.0 * Math.PI * pitch / 16384.0));
		Vector3 rotationPivot = new Vector3(1.0F, 0.0F, 0.0F);
		rotationPivot.rotate(transform);
		// Normalising keeps the yaw axis unit length, which setFromRotation needs to build a pure
		// rotation.
		rotationPivot.normalize();
		rotation.setFromRotation(rotationPivot,
				(float) (2.0 * Math.PI * yaw / 16384.0));
		// Quaternion products do not commute, so swapping transform and rotation here gives a
		// different final orientation.
		transform.multiplyInto(rotation);
		MapBase tile = client.scene.getMapBase((byte) -54);
		// Multiplication binds tighter than the shift, so the product is taken first and then
		// scaled by 512 (shift by 9). Tile 3 gives 1536.
		int tileX = 1288271395 * tile.tileX << 9;
		int tileY = -1358567155 * tile.tileY << 9;
		// When newModel is null the stack is still consumed and cameraUpdated is still set. Only
		// the controller update is skipped.
		if (null != newModel)
			modelEnt.configureWithSeed(newModel, new Vector3(modelX, modelY,
					modelZ), transform, affectLighting, overallBrightness,
					(client.scene.getGround((byte) 90).tileHeights),
					client.scene.getSceneData(-1335951983), tileX,
					tileY, (byte) -89);
		client.cameraUpdated = true;
	}

	static final void pushLookupValue(ScriptState scriptState, int i) {
		// The popped value is an encoded type and goes straight to the lookup. The clip type's
		// value then takes the result slot.
		int encodedType = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		ObjectDefinition5 objectType = ColorPalette2.clipTypes
				.getClipType(encodedType, -1636787467);
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815
				- 1] = objectType.mapSize * 674992195;
	}

	/**
	 * The active cursor's objectDef and container are passed along, and setStringFromStack takes
	 * its own operands from the same script state.
	 */
	static final void invokeContextOperation(ScriptState scriptState, byte b) {
		FrameCursor cursor = scriptState.secondaryActive ? scriptState.secondaryCursor
				: scriptState.primaryCursor;
		TimeConstants.setStringFromStack(cursor.currentObject,
				cursor.frameSet, scriptState, -447499727);
	}

	static final void pushFormattedUtcTime(ScriptState scriptState, byte b) {
		// The popped value is in minutes. Multiplying by the long literal 60000L does the
		// arithmetic in long, so large minute counts do not overflow int: 1440 minutes gives
		// 86,400,000 ms, one day. The text is formatted for the current language and always ends
		// in " UTC".
		scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = (ListenerAdapter
				.formatTimestamp(
						scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815] * 60000L,
						TextUtil.currentLanguage.getId((byte) 7), true,
						(byte) 3) + " UTC");
	}

	static void pushStringEntry(ScriptState state, int unused) {
		// Both ints are read in place before the pointer moves. The value below the top picks the
		// table entry and the top value indexes its strings array. An index outside the array
		// throws ArrayIndexOutOfBoundsException before the pointer moves, so the two ints stay on
		// the int stack.
		state.objectStack[(state.objectStackPointer += 1241736361)
				* 157384601 - 1] = ConfigSource.stringTableLoader
				.getEntry(state.intStack[699208815 * state.intStackPointer - 2],
						(byte) 2).strings[state.intStack[state.intStackPointer
				* 699208815 - 1]];
		// The pointer moves only after the string is pushed, so the two reads above use the
		// pre-call position. Moving it first would shift both indices.
		state.intStackPointer -= -1814194914;
	}

	/**
	 * All work happens only while activeContext is non-null. The context is released and cleared
	 * last, so every clearing step before it still sees it, and a second call does nothing until a
	 * new context is set.
	 */
	static void clearClientCaches(int bits) {
		if (RenderContext2.activeContext != null) {
			client.scene.clearCache((short) -12543);
			UrlCodec.resetSelectedEntry((byte) 3);
			ChatEntry.clearCachedArrays(1548083878);
			CachedResource.clearAll((byte) -36);
			client.scene.clearState((byte) 0);
			IdentityKit.resetStaticCaches(964499962);
			AbstractRegionObject.initCollisionFlags(605076422);
			StringTriple.logoutCleanup(false, (byte) 34);
			ArraySorter.clearCachedSprites(1680791609);
			ListenerSet.reset(1074703365);
			EventRelay.notifyListeners((short) -26315);
			// Null slots in sceneObjects are skipped. Only the cachedModel of each object is
			// dropped; the objects themselves stay.
			for (int i = 0; i < client.sceneObjects.length; i++)
				if (client.sceneObjects[i] != null)
					client.sceneObjects[i].cachedModel = null;
			// The player table is walked over a fixed 2048 slots rather than a live count, so
			// empty slots are expected and skipped.
			for (int i = 0; i < 2048; i++) {
				PlayerActor player = client.players[i];
				if (player != null) {
					for (int j = 0; j < (player.cachedModels).length; j++)
						player.cachedModels[j] = null;
				}
			}
			// Every node below the count is dereferenced without a null check. Only the value
			// inside a node may be null.
			for (int i = 0; i < client.npcCount * 1729232761; i++) {
				NpcActor npc = ((NpcActor) client.npcNodes[i].value);
				if (npc != null) {
					for (int j = 0; j < (npc.cachedModels).length; j++)
						npc.cachedModels[j] = null;
				}
			}
			// The shared model cache is emptied after every per-actor reference is dropped and
			// before the context is released.
			client.menuCache.clear(718200688);
			RenderContext2.activeContext.release(-1268928138);
			RenderContext2.activeContext = null;
		}
	}

	/**
	 * Covers the half-open range offset inclusive to end exclusive. The register starts at all
	 * ones and is complemented at the end, so an empty range (offset >= end) returns 0.
	 */
	static int computeCrc32(byte[] data, int offset, int end, byte seed) {
		int crcTable[] = CrcTable.crcTable;
		int crc = -1;
		for (int i = offset; i < end; i++) {
			// The unsigned shift brings in zeros from the left. A signed shift would copy the top
			// bit down. The byte is sign-extended when XORed, but only the low 8 bits reach the
			// index, and the mask keeps the index in 0..255.
			crc = (crc >>> 8) ^ (crcTable[(crc ^ data[i]) & 0xFF]);
		}

		return ~crc;
	}

	/**
	 * The popped int is a packed id. The bits from 16 up select the interface group, so 327683 >>
	 * 16 = 5. The arithmetic shift gives a negative group index for a negative id.
	 */
	static final void dispatchOperation(ScriptState state, byte b) {
		int i = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		WidgetTextOps.setTextValue(TimedWidgetOverlay.getWidgetByPacked(i, 395472203),
				InterfaceStore.interfaces[i >> 16], state,
				(byte) -32);
	}
}
