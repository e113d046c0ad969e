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
	public static Opcode[] getAllOpcodes(int force) {
		return new Opcode[] { Opcode.aClass252_3041, Opcode.aClass252_3650,
				Opcode.aClass252_3522, Opcode.aClass252_3539,
				Opcode.aClass252_3159, Opcode.aClass252_3574,
				Opcode.aClass252_3776, Opcode.aClass252_3281,
				Opcode.aClass252_3307, Opcode.aClass252_3895,
				Opcode.aClass252_3226, Opcode.aClass252_3566,
				Opcode.aClass252_3881, Opcode.aClass252_3499,
				Opcode.aClass252_2997, Opcode.aClass252_3162,
				Opcode.aClass252_3164, Opcode.aClass252_3389,
				Opcode.aClass252_3245, Opcode.aClass252_3485,
				Opcode.aClass252_3500, Opcode.aClass252_3800,
				Opcode.aClass252_3627, Opcode.aClass252_2893,
				Opcode.aClass252_3617, Opcode.aClass252_3567,
				Opcode.aClass252_2882, Opcode.aClass252_3347,
				Opcode.aClass252_3396, Opcode.aClass252_2870,
				Opcode.aClass252_3572, Opcode.aClass252_3612,
				Opcode.aClass252_3297, Opcode.aClass252_3841,
				Opcode.aClass252_3509, Opcode.aClass252_3270,
				Opcode.aClass252_2947, Opcode.aClass252_3094,
				Opcode.aClass252_3893, Opcode.aClass252_3049,
				Opcode.aClass252_3903, Opcode.aClass252_3075,
				Opcode.aClass252_3688, Opcode.aClass252_2848,
				Opcode.aClass252_3340, Opcode.aClass252_2957,
				Opcode.aClass252_3341, Opcode.aClass252_3157,
				Opcode.aClass252_3756, Opcode.aClass252_3020,
				Opcode.aClass252_3673, Opcode.aClass252_3219,
				Opcode.aClass252_3817, Opcode.aClass252_3882,
				Opcode.aClass252_3728, Opcode.aClass252_2861,
				Opcode.aClass252_3982, Opcode.aClass252_3293,
				Opcode.aClass252_3046, Opcode.aClass252_3749,
				Opcode.aClass252_3349, Opcode.aClass252_3557,
				Opcode.aClass252_3338, Opcode.aClass252_3804,
				Opcode.aClass252_3048, Opcode.aClass252_2846,
				Opcode.aClass252_3708, Opcode.aClass252_3034,
				Opcode.aClass252_3459, Opcode.aClass252_3863,
				Opcode.aClass252_3939, Opcode.aClass252_3373,
				Opcode.aClass252_2943, Opcode.aClass252_3559,
				Opcode.aClass252_3451, Opcode.aClass252_3943,
				Opcode.aClass252_2948, Opcode.aClass252_3257,
				Opcode.aClass252_3904, Opcode.aClass252_3368,
				Opcode.aClass252_3511, Opcode.aClass252_3438,
				Opcode.aClass252_3184, Opcode.aClass252_3571,
				Opcode.aClass252_3231, Opcode.aClass252_3503,
				Opcode.aClass252_3359, Opcode.aClass252_3415,
				Opcode.aClass252_3237, Opcode.aClass252_2847,
				Opcode.aClass252_3738, Opcode.aClass252_3525,
				Opcode.aClass252_3471, Opcode.aClass252_3419,
				Opcode.aClass252_2920, Opcode.aClass252_3187,
				Opcode.aClass252_3312, Opcode.aClass252_3141,
				Opcode.aClass252_3133, Opcode.aClass252_3640,
				Opcode.aClass252_3179, Opcode.aClass252_2989,
				Opcode.aClass252_3386, Opcode.aClass252_3416,
				Opcode.aClass252_3166, Opcode.aClass252_3306,
				Opcode.aClass252_3740, Opcode.aClass252_2958,
				Opcode.aClass252_3796, Opcode.aClass252_3071,
				Opcode.aClass252_3395, Opcode.aClass252_2864,
				Opcode.aClass252_3089, Opcode.aClass252_3039,
				Opcode.aClass252_3028, Opcode.aClass252_3472,
				Opcode.aClass252_3681, Opcode.aClass252_3148,
				Opcode.aClass252_2954, Opcode.aClass252_3491,
				Opcode.aClass252_3948, Opcode.aClass252_2899,
				Opcode.aClass252_3908, Opcode.aClass252_2878,
				Opcode.aClass252_2975, Opcode.aClass252_2941,
				Opcode.aClass252_3820, Opcode.aClass252_3331,
				Opcode.aClass252_3289, Opcode.aClass252_3783,
				Opcode.aClass252_3619, Opcode.aClass252_3230,
				Opcode.aClass252_3295, Opcode.aClass252_3457,
				Opcode.aClass252_3533, Opcode.aClass252_3458,
				Opcode.aClass252_3402, Opcode.aClass252_3947,
				Opcode.aClass252_3234, Opcode.aClass252_3958,
				Opcode.aClass252_3425, Opcode.aClass252_3755,
				Opcode.aClass252_3111, Opcode.aClass252_2926,
				Opcode.aClass252_3590, Opcode.aClass252_3636,
				Opcode.aClass252_3879, Opcode.aClass252_2905,
				Opcode.aClass252_3223, Opcode.aClass252_3427,
				Opcode.aClass252_3569, Opcode.aClass252_3600,
				Opcode.aClass252_3536, Opcode.aClass252_3072,
				Opcode.aClass252_3902, Opcode.aClass252_3507,
				Opcode.aClass252_3930, Opcode.aClass252_3889,
				Opcode.aClass252_3541, Opcode.aClass252_3326,
				Opcode.aClass252_3970, Opcode.aClass252_3797,
				Opcode.aClass252_3561, Opcode.aClass252_3463,
				Opcode.aClass252_3592, Opcode.aClass252_3701,
				Opcode.aClass252_3711, Opcode.aClass252_3850,
				Opcode.aClass252_3200, Opcode.aClass252_3276,
				Opcode.aClass252_3298, Opcode.aClass252_3625,
				Opcode.aClass252_3272, Opcode.aClass252_3605,
				Opcode.aClass252_3723, Opcode.aClass252_3743,
				Opcode.aClass252_3675, Opcode.aClass252_3422,
				Opcode.aClass252_2916, Opcode.aClass252_3211,
				Opcode.aClass252_2868, Opcode.aClass252_3726,
				Opcode.aClass252_3252, Opcode.aClass252_3105,
				Opcode.aClass252_3786, Opcode.aClass252_3842,
				Opcode.aClass252_3564, Opcode.aClass252_3831,
				Opcode.aClass252_3654, Opcode.aClass252_3287,
				Opcode.aClass252_3007, Opcode.aClass252_2885,
				Opcode.aClass252_2901, Opcode.aClass252_3127,
				Opcode.aClass252_3771, Opcode.aClass252_3538,
				Opcode.aClass252_3962, Opcode.aClass252_2930,
				Opcode.aClass252_3353, Opcode.aClass252_3657,
				Opcode.aClass252_3096, Opcode.aClass252_3579,
				Opcode.aClass252_2937, Opcode.aClass252_3890,
				Opcode.aClass252_2855, Opcode.aClass252_3203,
				Opcode.aClass252_3918, Opcode.aClass252_3220,
				Opcode.aClass252_3417, Opcode.aClass252_3888,
				Opcode.aClass252_3051, Opcode.aClass252_3366,
				Opcode.aClass252_3057, Opcode.aClass252_3661,
				Opcode.aClass252_3731, Opcode.aClass252_3925,
				Opcode.aClass252_3931, Opcode.aClass252_3361,
				Opcode.aClass252_2999, Opcode.aClass252_3702,
				Opcode.aClass252_3733, Opcode.aClass252_3594,
				Opcode.aClass252_2869, Opcode.aClass252_3322,
				Opcode.aClass252_3149, Opcode.aClass252_3705,
				Opcode.aClass252_3552, Opcode.aClass252_3214,
				Opcode.aClass252_3880, Opcode.aClass252_3504,
				Opcode.aClass252_3330, Opcode.aClass252_3722,
				Opcode.aClass252_3316, Opcode.aClass252_3296,
				Opcode.aClass252_3134, Opcode.aClass252_3976,
				Opcode.aClass252_3423, Opcode.aClass252_3855,
				Opcode.aClass252_3145, Opcode.aClass252_3236,
				Opcode.aClass252_3769, Opcode.aClass252_3811,
				Opcode.aClass252_3653, Opcode.aClass252_3112,
				Opcode.aClass252_3008, Opcode.aClass252_3754,
				Opcode.aClass252_3852, Opcode.aClass252_3697,
				Opcode.aClass252_3137, Opcode.aClass252_3493,
				Opcode.aClass252_2891, Opcode.aClass252_3892,
				Opcode.aClass252_3859, Opcode.aClass252_3217,
				Opcode.aClass252_2995, Opcode.aClass252_2928,
				Opcode.aClass252_3941, Opcode.aClass252_3001,
				Opcode.aClass252_3633, Opcode.aClass252_3526,
				Opcode.aClass252_3531, Opcode.aClass252_3956,
				Opcode.aClass252_2881, Opcode.aClass252_2986,
				Opcode.aClass252_3849, Opcode.aClass252_2965,
				Opcode.aClass252_3865, Opcode.aClass252_3210,
				Opcode.aClass252_3025, Opcode.aClass252_3812,
				Opcode.aClass252_3042, Opcode.aClass252_3716,
				Opcode.aClass252_3685, Opcode.aClass252_3433,
				Opcode.aClass252_2938, Opcode.aClass252_3762,
				Opcode.aClass252_3358, Opcode.aClass252_3745,
				Opcode.aClass252_3081, Opcode.aClass252_3712,
				Opcode.aClass252_3059, Opcode.aClass252_2859,
				Opcode.aClass252_2854, Opcode.aClass252_3955,
				Opcode.aClass252_3074, Opcode.aClass252_3668,
				Opcode.aClass252_3130, Opcode.aClass252_3825,
				Opcode.aClass252_3197, Opcode.aClass252_3942,
				Opcode.aClass252_3188, Opcode.aClass252_3268,
				Opcode.aClass252_3437, Opcode.aClass252_3642,
				Opcode.aClass252_3808, Opcode.aClass252_3303,
				Opcode.aClass252_2935, Opcode.aClass252_3873,
				Opcode.aClass252_3866, Opcode.aClass252_2927,
				Opcode.aClass252_3648, Opcode.aClass252_3420,
				Opcode.aClass252_3718, Opcode.aClass252_3974,
				Opcode.aClass252_3097, Opcode.aClass252_3858,
				Opcode.aClass252_3216, Opcode.aClass252_3603,
				Opcode.aClass252_3710, Opcode.aClass252_3768,
				Opcode.aClass252_3748, Opcode.aClass252_3719,
				Opcode.aClass252_3778, Opcode.aClass252_2993,
				Opcode.aClass252_3142, Opcode.aClass252_3794,
				Opcode.aClass252_2843, Opcode.aClass252_2845,
				Opcode.aClass252_2991, Opcode.aClass252_3775,
				Opcode.aClass252_3012, Opcode.aClass252_3934,
				Opcode.aClass252_2996, Opcode.aClass252_2850,
				Opcode.aClass252_3147, Opcode.aClass252_3318,
				Opcode.aClass252_3122, Opcode.aClass252_3773,
				Opcode.aClass252_3431, Opcode.aClass252_3655,
				Opcode.aClass252_3555, Opcode.aClass252_3508,
				Opcode.aClass252_3924, Opcode.aClass252_3169,
				Opcode.aClass252_2917, Opcode.aClass252_3480,
				Opcode.aClass252_3684, Opcode.aClass252_3630,
				Opcode.aClass252_3544, Opcode.aClass252_3124,
				Opcode.aClass252_3251, Opcode.aClass252_3185,
				Opcode.aClass252_2896, Opcode.aClass252_3440,
				Opcode.aClass252_2964, Opcode.aClass252_3693,
				Opcode.aClass252_3687, Opcode.aClass252_3344,
				Opcode.aClass252_3201, Opcode.aClass252_3598,
				Opcode.aClass252_3453, Opcode.aClass252_2985,
				Opcode.aClass252_2860, Opcode.aClass252_3832,
				Opcode.aClass252_3019, Opcode.aClass252_2972,
				Opcode.aClass252_3967, Opcode.aClass252_3282,
				Opcode.aClass252_2889, Opcode.aClass252_3876,
				Opcode.aClass252_3795, Opcode.aClass252_3560,
				Opcode.aClass252_3872, Opcode.aClass252_3267,
				Opcode.aClass252_3540, Opcode.aClass252_3922,
				Opcode.aClass252_3291, Opcode.aClass252_3759,
				Opcode.aClass252_3208, Opcode.aClass252_3140,
				Opcode.aClass252_3253, Opcode.aClass252_2851,
				Opcode.aClass252_3300, Opcode.aClass252_3381,
				Opcode.aClass252_3364, Opcode.aClass252_2871,
				Opcode.aClass252_3529, Opcode.aClass252_2897,
				Opcode.aClass252_2981, Opcode.aClass252_3483,
				Opcode.aClass252_3664, Opcode.aClass252_3837,
				Opcode.aClass252_2944, Opcode.aClass252_3913,
				Opcode.aClass252_3935, Opcode.aClass252_3068,
				Opcode.aClass252_3013, Opcode.aClass252_3891,
				Opcode.aClass252_3399, Opcode.aClass252_2994,
				Opcode.aClass252_3744, Opcode.aClass252_2942,
				Opcode.aClass252_2998, Opcode.aClass252_3283,
				Opcode.aClass252_3160, Opcode.aClass252_3666,
				Opcode.aClass252_3885, Opcode.aClass252_2977,
				Opcode.aClass252_3496, Opcode.aClass252_3826,
				Opcode.aClass252_3069, Opcode.aClass252_3907,
				Opcode.aClass252_3439, Opcode.aClass252_3815,
				Opcode.aClass252_2883, Opcode.aClass252_3761,
				Opcode.aClass252_3061, Opcode.aClass252_3641,
				Opcode.aClass252_3917, Opcode.aClass252_3412,
				Opcode.aClass252_2963, Opcode.aClass252_2933,
				Opcode.aClass252_3689, Opcode.aClass252_3102,
				Opcode.aClass252_3088, Opcode.aClass252_3446,
				Opcode.aClass252_2971, Opcode.aClass252_3857,
				Opcode.aClass252_3308, Opcode.aClass252_3265,
				Opcode.aClass252_3215, Opcode.aClass252_2876,
				Opcode.aClass252_3609, Opcode.aClass252_3182,
				Opcode.aClass252_3528, Opcode.aClass252_3618,
				Opcode.aClass252_3186, Opcode.aClass252_3626,
				Opcode.aClass252_3103, Opcode.aClass252_2918,
				Opcode.aClass252_3981, Opcode.aClass252_2894,
				Opcode.aClass252_2961, Opcode.aClass252_3024,
				Opcode.aClass252_3662, Opcode.aClass252_3450,
				Opcode.aClass252_3205, Opcode.aClass252_3853,
				Opcode.aClass252_3482, Opcode.aClass252_2967,
				Opcode.aClass252_3915, Opcode.aClass252_3250,
				Opcode.aClass252_3269, Opcode.aClass252_3644,
				Opcode.aClass252_3680, Opcode.aClass252_3065,
				Opcode.aClass252_3277, Opcode.aClass252_3404,
				Opcode.aClass252_3565, Opcode.aClass252_3109,
				Opcode.aClass252_3501, Opcode.aClass252_2914,
				Opcode.aClass252_3753, Opcode.aClass252_3014,
				Opcode.aClass252_3691, Opcode.aClass252_3667,
				Opcode.aClass252_2984, Opcode.aClass252_2862,
				Opcode.aClass252_3329, Opcode.aClass252_3343,
				Opcode.aClass252_3314, Opcode.aClass252_2872,
				Opcode.aClass252_3954, Opcode.aClass252_3816,
				Opcode.aClass252_3123, Opcode.aClass252_3107,
				Opcode.aClass252_3932, Opcode.aClass252_3035,
				Opcode.aClass252_3669, Opcode.aClass252_3709,
				Opcode.aClass252_3692, Opcode.aClass252_3546,
				Opcode.aClass252_3481, Opcode.aClass252_3586,
				Opcode.aClass252_3116, Opcode.aClass252_3613,
				Opcode.aClass252_3577, Opcode.aClass252_3474,
				Opcode.aClass252_3830, Opcode.aClass252_3274,
				Opcode.aClass252_3432, Opcode.aClass252_3055,
				Opcode.aClass252_3707, Opcode.aClass252_3080,
				Opcode.aClass252_3180, Opcode.aClass252_3620,
				Opcode.aClass252_3255, Opcode.aClass252_3449,
				Opcode.aClass252_3400, Opcode.aClass252_3898,
				Opcode.aClass252_2936, Opcode.aClass252_3260,
				Opcode.aClass252_3686, Opcode.aClass252_3676,
				Opcode.aClass252_3747, Opcode.aClass252_3897,
				Opcode.aClass252_3805, Opcode.aClass252_3963,
				Opcode.aClass252_3739, Opcode.aClass252_2877,
				Opcode.aClass252_3199, Opcode.aClass252_3839,
				Opcode.aClass252_3465, Opcode.aClass252_3752,
				Opcode.aClass252_3379, Opcode.aClass252_3547,
				Opcode.aClass252_3136, Opcode.aClass252_3901,
				Opcode.aClass252_3066, Opcode.aClass252_3909,
				Opcode.aClass252_3828, Opcode.aClass252_3114,
				Opcode.aClass252_3146, Opcode.aClass252_3378,
				Opcode.aClass252_3785, Opcode.aClass252_3819,
				Opcode.aClass252_3884, Opcode.aClass252_3212,
				Opcode.aClass252_3374, Opcode.aClass252_3611,
				Opcode.aClass252_3972, Opcode.aClass252_3319,
				Opcode.aClass252_3017, Opcode.aClass252_2852,
				Opcode.aClass252_3442, Opcode.aClass252_3163,
				Opcode.aClass252_2983, Opcode.aClass252_3580,
				Opcode.aClass252_2979, Opcode.aClass252_3952,
				Opcode.aClass252_3380, Opcode.aClass252_3337,
				Opcode.aClass252_3213, Opcode.aClass252_3968,
				Opcode.aClass252_3410, Opcode.aClass252_3760,
				Opcode.aClass252_3158, Opcode.aClass252_3606,
				Opcode.aClass252_3810, Opcode.aClass252_3809,
				Opcode.aClass252_3435, Opcode.aClass252_3803,
				Opcode.aClass252_3332, Opcode.aClass252_2949,
				Opcode.aClass252_3870, Opcode.aClass252_3264,
				Opcode.aClass252_3646, Opcode.aClass252_3369,
				Opcode.aClass252_3847, Opcode.aClass252_3177,
				Opcode.aClass252_2925, Opcode.aClass252_3385,
				Opcode.aClass252_3781, Opcode.aClass252_3377,
				Opcode.aClass252_3530, Opcode.aClass252_3313,
				Opcode.aClass252_3278, Opcode.aClass252_3414,
				Opcode.aClass252_3916, Opcode.aClass252_3960,
				Opcode.aClass252_3658, Opcode.aClass252_3155,
				Opcode.aClass252_3801, Opcode.aClass252_3591,
				Opcode.aClass252_3736, Opcode.aClass252_3468,
				Opcode.aClass252_3325, Opcode.aClass252_3011,
				Opcode.aClass252_3397, Opcode.aClass252_3090,
				Opcode.aClass252_3699, Opcode.aClass252_3622,
				Opcode.aClass252_3254, Opcode.aClass252_3492,
				Opcode.aClass252_3647, Opcode.aClass252_3724,
				Opcode.aClass252_3321, Opcode.aClass252_3735,
				Opcode.aClass252_3737, Opcode.aClass252_2931,
				Opcode.aClass252_3964, Opcode.aClass252_3791,
				Opcode.aClass252_3527, Opcode.aClass252_3802,
				Opcode.aClass252_3131, Opcode.aClass252_3920,
				Opcode.aClass252_2951, Opcode.aClass252_2982,
				Opcode.aClass252_2886, Opcode.aClass252_3095,
				Opcode.aClass252_3515, Opcode.aClass252_3573,
				Opcode.aClass252_3596, Opcode.aClass252_3488,
				Opcode.aClass252_3593, Opcode.aClass252_3729,
				Opcode.aClass252_3608, Opcode.aClass252_2987,
				Opcode.aClass252_3165, Opcode.aClass252_2911,
				Opcode.aClass252_3273, Opcode.aClass252_3979,
				Opcode.aClass252_3486, Opcode.aClass252_3104,
				Opcode.aClass252_3836, Opcode.aClass252_3421,
				Opcode.aClass252_3984, Opcode.aClass252_3403,
				Opcode.aClass252_3919, Opcode.aClass252_3280,
				Opcode.aClass252_3846, Opcode.aClass252_3161,
				Opcode.aClass252_3279, Opcode.aClass252_3120,
				Opcode.aClass252_3513, Opcode.aClass252_3173,
				Opcode.aClass252_3861, Opcode.aClass252_3110,
				Opcode.aClass252_3940, Opcode.aClass252_3461,
				Opcode.aClass252_3971, Opcode.aClass252_2952,
				Opcode.aClass252_2842, Opcode.aClass252_3424,
				Opcode.aClass252_3951, Opcode.aClass252_3128,
				Opcode.aClass252_3143, Opcode.aClass252_3818,
				Opcode.aClass252_3926, Opcode.aClass252_3202,
				Opcode.aClass252_3207, Opcode.aClass252_3002,
				Opcode.aClass252_3720, Opcode.aClass252_3021,
				Opcode.aClass252_3388, Opcode.aClass252_3333,
				Opcode.aClass252_3238, Opcode.aClass252_3765,
				Opcode.aClass252_3587, Opcode.aClass252_3798,
				Opcode.aClass252_3204, Opcode.aClass252_3937,
				Opcode.aClass252_3833, Opcode.aClass252_3763,
				Opcode.aClass252_3079, Opcode.aClass252_3638,
				Opcode.aClass252_3345, Opcode.aClass252_3599,
				Opcode.aClass252_3232, Opcode.aClass252_3005,
				Opcode.aClass252_2849, Opcode.aClass252_3118,
				Opcode.aClass252_2873, Opcode.aClass252_3324,
				Opcode.aClass252_2863, Opcode.aClass252_3016,
				Opcode.aClass252_3834, Opcode.aClass252_3305,
				Opcode.aClass252_3138, Opcode.aClass252_3582,
				Opcode.aClass252_3624, Opcode.aClass252_3383,
				Opcode.aClass252_3154, Opcode.aClass252_3027,
				Opcode.aClass252_3672, Opcode.aClass252_3741,
				Opcode.aClass252_3621, Opcode.aClass252_3534,
				Opcode.aClass252_2988, Opcode.aClass252_3869,
				Opcode.aClass252_3502, Opcode.aClass252_3239,
				Opcode.aClass252_3176, Opcode.aClass252_3076,
				Opcode.aClass252_3151, Opcode.aClass252_3000,
				Opcode.aClass252_3764, Opcode.aClass252_3498,
				Opcode.aClass252_3877, Opcode.aClass252_3532,
				Opcode.aClass252_3229, Opcode.aClass252_3288,
				Opcode.aClass252_3774, Opcode.aClass252_3070,
				Opcode.aClass252_3732, Opcode.aClass252_3713,
				Opcode.aClass252_3827, Opcode.aClass252_3084,
				Opcode.aClass252_3610, Opcode.aClass252_3413,
				Opcode.aClass252_3840, Opcode.aClass252_3263,
				Opcode.aClass252_3192, Opcode.aClass252_3398,
				Opcode.aClass252_3247, Opcode.aClass252_2909,
				Opcode.aClass252_3860, Opcode.aClass252_2895,
				Opcode.aClass252_3077, Opcode.aClass252_3575,
				Opcode.aClass252_3406, Opcode.aClass252_2990,
				Opcode.aClass252_3944, Opcode.aClass252_3961,
				Opcode.aClass252_3757, Opcode.aClass252_3408,
				Opcode.aClass252_3444, Opcode.aClass252_3436,
				Opcode.aClass252_2970, Opcode.aClass252_3156,
				Opcode.aClass252_3060, Opcode.aClass252_3029,
				Opcode.aClass252_2955, Opcode.aClass252_3258,
				Opcode.aClass252_3190, Opcode.aClass252_3244,
				Opcode.aClass252_3946, Opcode.aClass252_3129,
				Opcode.aClass252_3058, Opcode.aClass252_3206,
				Opcode.aClass252_3854, Opcode.aClass252_3085,
				Opcode.aClass252_3152, Opcode.aClass252_2908,
				Opcode.aClass252_3838, Opcode.aClass252_3563,
				Opcode.aClass252_3098, Opcode.aClass252_3302,
				Opcode.aClass252_3401, Opcode.aClass252_3512,
				Opcode.aClass252_3784, Opcode.aClass252_3623,
				Opcode.aClass252_3454, Opcode.aClass252_3700,
				Opcode.aClass252_3352, Opcode.aClass252_3663,
				Opcode.aClass252_3905, Opcode.aClass252_2858,
				Opcode.aClass252_3284, Opcode.aClass252_3537,
				Opcode.aClass252_3099, Opcode.aClass252_3342,
				Opcode.aClass252_3490, Opcode.aClass252_3334,
				Opcode.aClass252_3087, Opcode.aClass252_3275,
				Opcode.aClass252_3792, Opcode.aClass252_3078,
				Opcode.aClass252_3045, Opcode.aClass252_3456,
				Opcode.aClass252_3023, Opcode.aClass252_3519,
				Opcode.aClass252_3038, Opcode.aClass252_3434,
				Opcode.aClass252_3108, Opcode.aClass252_3479,
				Opcode.aClass252_3793, Opcode.aClass252_3106,
				Opcode.aClass252_3228, Opcode.aClass252_2959,
				Opcode.aClass252_3150, Opcode.aClass252_3304,
				Opcode.aClass252_3460, Opcode.aClass252_3549,
				Opcode.aClass252_3371, Opcode.aClass252_3497,
				Opcode.aClass252_3256, Opcode.aClass252_3727,
				Opcode.aClass252_2906, Opcode.aClass252_3921,
				Opcode.aClass252_3910, Opcode.aClass252_3235,
				Opcode.aClass252_3628, Opcode.aClass252_3222,
				Opcode.aClass252_3407, Opcode.aClass252_3370,
				Opcode.aClass252_3875, Opcode.aClass252_3121,
				Opcode.aClass252_3466, Opcode.aClass252_3009,
				Opcode.aClass252_3670, Opcode.aClass252_3119,
				Opcode.aClass252_3607, Opcode.aClass252_3656,
				Opcode.aClass252_3717, Opcode.aClass252_3576,
				Opcode.aClass252_3911, Opcode.aClass252_3543,
				Opcode.aClass252_3799, Opcode.aClass252_3052,
				Opcode.aClass252_3209, Opcode.aClass252_3829,
				Opcode.aClass252_3464, Opcode.aClass252_3227,
				Opcode.aClass252_3315, Opcode.aClass252_3064,
				Opcode.aClass252_3018, Opcode.aClass252_3405,
				Opcode.aClass252_3221, Opcode.aClass252_2932,
				Opcode.aClass252_3475, Opcode.aClass252_3473,
				Opcode.aClass252_3787, Opcode.aClass252_3706,
				Opcode.aClass252_3015, Opcode.aClass252_3965,
				Opcode.aClass252_3194, Opcode.aClass252_3887,
				Opcode.aClass252_3523, Opcode.aClass252_2856,
				Opcode.aClass252_3864, Opcode.aClass252_3928,
				Opcode.aClass252_2902, Opcode.aClass252_3767,
				Opcode.aClass252_3455, Opcode.aClass252_3953,
				Opcode.aClass252_3033, Opcode.aClass252_3742,
				Opcode.aClass252_3351, Opcode.aClass252_2865,
				Opcode.aClass252_2874, Opcode.aClass252_3447,
				Opcode.aClass252_3779, Opcode.aClass252_3516,
				Opcode.aClass252_3518, Opcode.aClass252_3822,
				Opcode.aClass252_3835, Opcode.aClass252_3489,
				Opcode.aClass252_3589, Opcode.aClass252_3393,
				Opcode.aClass252_3259, Opcode.aClass252_3604,
				Opcode.aClass252_3484, Opcode.aClass252_3286,
				Opcode.aClass252_3335, Opcode.aClass252_3372,
				Opcode.aClass252_2888, Opcode.aClass252_3568,
				Opcode.aClass252_3026, Opcode.aClass252_3517,
				Opcode.aClass252_3514, Opcode.aClass252_3218,
				Opcode.aClass252_3683, Opcode.aClass252_3195,
				Opcode.aClass252_3487, Opcode.aClass252_3153,
				Opcode.aClass252_3266, Opcode.aClass252_3030,
				Opcode.aClass252_3054, Opcode.aClass252_3639,
				Opcode.aClass252_2841, Opcode.aClass252_3198,
				Opcode.aClass252_2875, Opcode.aClass252_2980,
				Opcode.aClass252_3695, Opcode.aClass252_3233,
				Opcode.aClass252_3868, Opcode.aClass252_3063,
				Opcode.aClass252_3814, Opcode.aClass252_3542,
				Opcode.aClass252_3973, Opcode.aClass252_3521,
				Opcode.aClass252_3886, Opcode.aClass252_3788,
				Opcode.aClass252_3040, Opcode.aClass252_2934,
				Opcode.aClass252_3362, Opcode.aClass252_3125,
				Opcode.aClass252_3354, Opcode.aClass252_2892,
				Opcode.aClass252_3844, Opcode.aClass252_3174,
				Opcode.aClass252_3178, Opcode.aClass252_3224,
				Opcode.aClass252_3346, Opcode.aClass252_2968,
				Opcode.aClass252_3614, Opcode.aClass252_3777,
				Opcode.aClass252_3394, Opcode.aClass252_3923,
				Opcode.aClass252_3933, Opcode.aClass252_3949,
				Opcode.aClass252_3856, Opcode.aClass252_2912,
				Opcode.aClass252_3271, Opcode.aClass252_3462,
				Opcode.aClass252_3092, Opcode.aClass252_3927,
				Opcode.aClass252_3851, Opcode.aClass252_3945,
				Opcode.aClass252_3411, Opcode.aClass252_2953,
				Opcode.aClass252_3348, Opcode.aClass252_3751,
				Opcode.aClass252_3469, Opcode.aClass252_2960,
				Opcode.aClass252_3578, Opcode.aClass252_3249,
				Opcode.aClass252_3652, Opcode.aClass252_3478,
				Opcode.aClass252_3906, Opcode.aClass252_3476,
				Opcode.aClass252_3189, Opcode.aClass252_3510,
				Opcode.aClass252_3428, Opcode.aClass252_2844,
				Opcode.aClass252_3780, Opcode.aClass252_2867,
				Opcode.aClass252_3674, Opcode.aClass252_3117,
				Opcode.aClass252_2913, Opcode.aClass252_3959,
				Opcode.aClass252_3350, Opcode.aClass252_3845,
				Opcode.aClass252_3356, Opcode.aClass252_3985,
				Opcode.aClass252_2973, Opcode.aClass252_3912,
				Opcode.aClass252_3183, Opcode.aClass252_3365,
				Opcode.aClass252_2976, Opcode.aClass252_3387,
				Opcode.aClass252_3823, Opcode.aClass252_3914,
				Opcode.aClass252_2962, Opcode.aClass252_2900,
				Opcode.aClass252_3936, Opcode.aClass252_3978,
				Opcode.aClass252_2974, Opcode.aClass252_2880,
				Opcode.aClass252_3584, Opcode.aClass252_3320,
				Opcode.aClass252_3615, Opcode.aClass252_2956,
				Opcode.aClass252_3336, Opcode.aClass252_3659,
				Opcode.aClass252_3067, Opcode.aClass252_3983,
				Opcode.aClass252_2887, Opcode.aClass252_3037,
				Opcode.aClass252_3730, Opcode.aClass252_3980,
				Opcode.aClass252_3091, Opcode.aClass252_3635,
				Opcode.aClass252_3585, Opcode.aClass252_3328,
				Opcode.aClass252_3073, Opcode.aClass252_3966,
				Opcode.aClass252_3292, Opcode.aClass252_3643,
				Opcode.aClass252_2966, Opcode.aClass252_3632,
				Opcode.aClass252_3871, Opcode.aClass252_2921,
				Opcode.aClass252_3790, Opcode.aClass252_3382,
				Opcode.aClass252_3520, Opcode.aClass252_3616,
				Opcode.aClass252_3679, Opcode.aClass252_3299,
				Opcode.aClass252_3813, Opcode.aClass252_3132,
				Opcode.aClass252_3242, Opcode.aClass252_3721,
				Opcode.aClass252_2907, Opcode.aClass252_3294,
				Opcode.aClass252_3894, Opcode.aClass252_3550,
				Opcode.aClass252_3545, Opcode.aClass252_3554,
				Opcode.aClass252_2946, Opcode.aClass252_3977,
				Opcode.aClass252_3824, Opcode.aClass252_3193,
				Opcode.aClass252_3770, Opcode.aClass252_3053,
				Opcode.aClass252_2919, Opcode.aClass252_3929,
				Opcode.aClass252_3196, Opcode.aClass252_3494,
				Opcode.aClass252_3899, Opcode.aClass252_3172,
				Opcode.aClass252_3355, Opcode.aClass252_3392,
				Opcode.aClass252_3682, Opcode.aClass252_3360,
				Opcode.aClass252_3243, Opcode.aClass252_3390,
				Opcode.aClass252_3524, Opcode.aClass252_3696,
				Opcode.aClass252_3310, Opcode.aClass252_3367,
				Opcode.aClass252_3309, Opcode.aClass252_3113,
				Opcode.aClass252_3883, Opcode.aClass252_3583,
				Opcode.aClass252_3595, Opcode.aClass252_3032,
				Opcode.aClass252_3703, Opcode.aClass252_3938,
				Opcode.aClass252_2915, Opcode.aClass252_3357,
				Opcode.aClass252_3558, Opcode.aClass252_3698,
				Opcode.aClass252_3969, Opcode.aClass252_3553,
				Opcode.aClass252_3867, Opcode.aClass252_3588,
				Opcode.aClass252_2923, Opcode.aClass252_3409,
				Opcode.aClass252_3470, Opcode.aClass252_2904,
				Opcode.aClass252_3862, Opcode.aClass252_3957,
				Opcode.aClass252_3418, Opcode.aClass252_2898,
				Opcode.aClass252_3339, Opcode.aClass252_3495,
				Opcode.aClass252_3477, Opcode.aClass252_3043,
				Opcode.aClass252_3083, Opcode.aClass252_3782,
				Opcode.aClass252_3246, Opcode.aClass252_3010,
				Opcode.aClass252_2866, Opcode.aClass252_3047,
				Opcode.aClass252_3082, Opcode.aClass252_3175,
				Opcode.aClass252_2922, Opcode.aClass252_3750,
				Opcode.aClass252_3878, Opcode.aClass252_3660,
				Opcode.aClass252_3734, Opcode.aClass252_3874,
				Opcode.aClass252_3637, Opcode.aClass252_3506,
				Opcode.aClass252_3551, Opcode.aClass252_3896,
				Opcode.aClass252_3426, Opcode.aClass252_3772,
				Opcode.aClass252_3171, Opcode.aClass252_3704,
				Opcode.aClass252_3758, Opcode.aClass252_2939,
				Opcode.aClass252_3135, Opcode.aClass252_3056,
				Opcode.aClass252_3677, Opcode.aClass252_3317,
				Opcode.aClass252_3645, Opcode.aClass252_3671,
				Opcode.aClass252_3548, Opcode.aClass252_2853,
				Opcode.aClass252_3430, Opcode.aClass252_3240,
				Opcode.aClass252_2945, Opcode.aClass252_3022,
				Opcode.aClass252_3115, Opcode.aClass252_3006,
				Opcode.aClass252_3327, Opcode.aClass252_3789,
				Opcode.aClass252_2940, Opcode.aClass252_3044,
				Opcode.aClass252_3714, Opcode.aClass252_3649,
				Opcode.aClass252_3602, Opcode.aClass252_3285,
				Opcode.aClass252_3562, Opcode.aClass252_3181,
				Opcode.aClass252_3003, Opcode.aClass252_3126,
				Opcode.aClass252_2884, Opcode.aClass252_3950,
				Opcode.aClass252_2910, Opcode.aClass252_3597,
				Opcode.aClass252_3900, Opcode.aClass252_3746,
				Opcode.aClass252_3634, Opcode.aClass252_3301,
				Opcode.aClass252_3050, Opcode.aClass252_2924,
				Opcode.aClass252_3678, Opcode.aClass252_3241,
				Opcode.aClass252_2890, Opcode.aClass252_3443,
				Opcode.aClass252_3821, Opcode.aClass252_3191,
				Opcode.aClass252_3101, Opcode.aClass252_3535,
				Opcode.aClass252_3651, Opcode.aClass252_3570,
				Opcode.aClass252_3093, Opcode.aClass252_3036,
				Opcode.aClass252_3556, Opcode.aClass252_3848,
				Opcode.aClass252_2929, Opcode.aClass252_3452,
				Opcode.aClass252_2969, Opcode.aClass252_3694,
				Opcode.aClass252_3384, Opcode.aClass252_3807,
				Opcode.aClass252_3170, Opcode.aClass252_3665,
				Opcode.aClass252_3004, Opcode.aClass252_2857,
				Opcode.aClass252_3311, Opcode.aClass252_3262,
				Opcode.aClass252_3225, Opcode.aClass252_3445,
				Opcode.aClass252_3629, Opcode.aClass252_3031,
				Opcode.aClass252_3144, Opcode.aClass252_3429,
				Opcode.aClass252_3725, Opcode.aClass252_3323,
				Opcode.aClass252_3363, Opcode.aClass252_3248,
				Opcode.aClass252_3975, Opcode.aClass252_3261,
				Opcode.aClass252_3375, Opcode.aClass252_3715,
				Opcode.aClass252_3441, Opcode.aClass252_2978,
				Opcode.aClass252_3168, Opcode.aClass252_3505,
				Opcode.aClass252_3376, Opcode.aClass252_2903,
				Opcode.aClass252_3062, Opcode.aClass252_3690,
				Opcode.aClass252_3766, Opcode.aClass252_3467,
				Opcode.aClass252_3581, Opcode.aClass252_3139,
				Opcode.aClass252_3290, Opcode.aClass252_3601,
				Opcode.aClass252_3843, Opcode.aClass252_3391,
				Opcode.aClass252_3631, Opcode.aClass252_3448,
				Opcode.aClass252_3806, Opcode.aClass252_3100,
				Opcode.aClass252_2879, Opcode.aClass252_2950,
				Opcode.aClass252_2992, Opcode.aClass252_3167,
				Opcode.aClass252_3086

		};
	}

	/**
	 * The rotation comes from the secondary cursor while secondaryActive is set, otherwise from
	 * the primary one.
	 */
	static final void pushModelRotation(ScriptState scriptState, int i) {
		FrameCursor cursor = scriptState.secondaryActive ? scriptState.secondaryCursor
				: scriptState.primaryCursor;
		ObjectDef objectDef = cursor.objectDef;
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
		TimeConstants.setStringFromStack(cursor.objectDef,
				cursor.container, scriptState, -447499727);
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
			client.modelCache.clear(718200688);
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
