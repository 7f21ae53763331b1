package app.profile

/** The customer profile that login uses; ProfileRepositoryImpl is the one that holds it. */
interface AuthProvider
